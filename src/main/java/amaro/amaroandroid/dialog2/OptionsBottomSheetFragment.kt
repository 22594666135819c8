/*
 * A bottom sheet fragment that lists string options from its arguments in a RecyclerView. After
 * the view is created, it sets up a linear list. If the arguments hold a string array under
 * VALUES_KEY, it stores the array and attaches an OptionsAdapter. Subclasses can override
 * loadOptions, getLayoutId (the row layout) or getOnOptionSelected to change the source, the rows
 * or the click handling.
 */
package amaro.amaroandroid.dialog2

import amaro.amaroandroid.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class OptionsBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        const val VALUES_KEY = "VALUES_KEY"
    }

    /**
     * Assigned only in loadOptions when the array is present; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var options: Array<String>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2131952011)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(2131558552, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupOptionsRecycler()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupOptionsRecycler() {
        requireView().findViewById<RecyclerView>(R.id.optionsRecycler).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.optionsRecycler).layoutManager = LinearLayoutManager(context)
        loadOptions()
    }

    protected open fun loadOptions() {
        // With no arguments or no array under the key, no adapter is set and the list stays empty.
        arguments?.getStringArray(VALUES_KEY)?.let {
            options = it
            requireView().findViewById<RecyclerView>(R.id.optionsRecycler).adapter =
                OptionsAdapter(
                    options = options,
                    layoutId = getLayoutId(),
                    click = getOnOptionSelected()
                )
        }
    }

    @LayoutRes
    protected open fun getLayoutId(): Int {
        return 2131558626
    }

    /**
     * The default handler ignores the selected index; override it to react to a selection.
     */
    protected open fun getOnOptionSelected(): (Int) -> Unit = { }

}
