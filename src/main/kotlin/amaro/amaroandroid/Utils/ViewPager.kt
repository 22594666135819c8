package amaro.amaroandroid.Utils

import android.content.Context
import android.util.AttributeSet

/**
 * The pager the tabbed screens (catalog, live pages) place in their layouts under the app's own
 * name.
 */
open class ViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : androidx.viewpager.widget.ViewPager(context, attrs)
