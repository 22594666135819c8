/*
 * Shows or hides a top view and a bottom view while a list or nested scroll view scrolls. The top
 * view hides at the start of the content and the bottom view hides at its end. Otherwise each view
 * is shown with showFadeIn, and only when it is not already visible, so the animation does not
 * repeat on every scroll event.
 */
package amaro.amaroandroid.ui

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.addOnScrollListener(topView: View, bottomView: View? = null) {
    // The position lookups need a LinearLayoutManager, so with any other layout manager no
    // listener is added.
    val layoutManager = layoutManager as? LinearLayoutManager
    layoutManager?.let { lManager ->
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (lManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    topView.hideView()
                } else if (!topView.isVisible) {
                    topView.showFadeIn()
                }
                bottomView?.apply {
                    // With 10 items, the bottom view hides once item 9 is even partly visible.
                    // With no adapter the target position is -1.
                    if (lManager.findLastVisibleItemPosition() == (this@addOnScrollListener.adapter?.itemCount ?: 0) - 1) {
                        hideView()
                    } else if (!isVisible) {
                        showFadeIn()
                    }
                }
            }
        })
    }
}

fun NestedScrollView.setChangesOnScroll(topView: View, bottomView: View) {
    if (scrollY == 0) {
        topView.hideView()
    } else if (!topView.isVisible) {
        topView.showFadeIn()
    }
    val childView = getChildAt(0)
    val childHeight = childView.measuredHeight
    val haveScroll = childHeight > measuredHeight
    // At the end, scrollY equals child height minus viewport height; for example, 1500 - 1000 =
    // 500.
    if (scrollY == childHeight - measuredHeight) {
        bottomView.hideView()
    } else if (haveScroll) {
        if (!bottomView.isVisible) {
            bottomView.showFadeIn()
        }
    } else if (bottomView.isVisible) {
        bottomView.hideView()
    }
}

fun NestedScrollView.setOnScrollChangeListener(topView: View, bottomView: View) {
    setOnScrollChangeListener(object: NestedScrollView.OnScrollChangeListener {
        override fun onScrollChange(
            v: NestedScrollView?,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
            // Recomputes from the view's current scrollY, not from the callback's arguments.
            setChangesOnScroll(topView, bottomView)
        }
    })
}
