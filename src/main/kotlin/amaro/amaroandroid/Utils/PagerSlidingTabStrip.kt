package amaro.amaroandroid.Utils

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * A scrollable row of tabs, one per page of a [ViewPager], titled with the adapter's page titles.
 * Tapping a tab shows its page; paging scrolls the selected tab into view. The tab text views are
 * the children of the first child of this view.
 */
class PagerSlidingTabStrip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    private val tabsContainer = LinearLayout(context)
    private var pager: ViewPager? = null
    private var delegatePageListener: ViewPager.OnPageChangeListener? = null

    private val pageListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            delegatePageListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            scrollToTab(position)
            delegatePageListener?.onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            delegatePageListener?.onPageScrollStateChanged(state)
        }
    }

    init {
        isFillViewport = true
        isHorizontalScrollBarEnabled = false
        tabsContainer.orientation = LinearLayout.HORIZONTAL
        addView(tabsContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setViewPager(viewPager: ViewPager) {
        pager?.removeOnPageChangeListener(pageListener)
        pager = viewPager
        viewPager.addOnPageChangeListener(pageListener)
        notifyDataSetChanged()
    }

    /** Receives the pager's page events after the strip has handled them. */
    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?) {
        delegatePageListener = listener
    }

    /** Builds the tabs again from the pager's adapter. */
    fun notifyDataSetChanged() {
        tabsContainer.removeAllViews()
        val viewPager = pager ?: return
        val adapter = viewPager.adapter ?: return
        for (position in 0 until adapter.count) {
            val tab = TextView(context).apply {
                text = adapter.getPageTitle(position)
                gravity = Gravity.CENTER
                isSingleLine = true
                val padding = (12 * resources.displayMetrics.density).toInt()
                setPadding(padding, 0, padding, 0)
                setOnClickListener { viewPager.currentItem = position }
            }
            tabsContainer.addView(tab, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        scrollToTab(viewPager.currentItem)
    }

    private fun scrollToTab(position: Int) {
        val tab = tabsContainer.getChildAt(position) ?: return
        smoothScrollTo(tab.left - (width - tab.width) / 2, 0)
    }
}
