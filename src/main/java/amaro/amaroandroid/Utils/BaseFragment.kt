/*
 * Base fragment that reads isHybrisFlow from a hosting BaseActivity (false when absent or of
 * another type) and clears its view cache in onDestroyView.
 */
package amaro.amaroandroid.Utils

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    private var findViewCache: HashMap<*, *>? = null

    val isHybrisFlow: Boolean
        get() = (activity as? BaseActivity)?.isHybrisFlow ?: false

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    open fun clearCache() {
        findViewCache?.clear()
    }
}
