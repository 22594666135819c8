/*
 * Small View helpers: visibility toggles, dp-to-pixel conversion, partial margin updates, a ripple
 * foreground, Picasso image loading and a loading toggle.
 */
package amaro.amaroandroid.ui

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso

inline val View.isVisible: Boolean get() = visibility == View.VISIBLE

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * GONE frees the view's layout space, while INVISIBLE in visibleOrInvisible keeps it.
 */
fun View.visibleOrGone(visible: Boolean) {
    if (visible) {
        visible()
    } else {
        gone()
    }
}

fun View.visibleOrInvisible(visible: Boolean) {
    if (visible) {
        visible()
    } else {
        invisible()
    }
}

// Converts a dp value to pixels
fun dpToPx(dp: Float, resources: Resources): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

/**
 * Converts and then truncates toward zero. For example, 3dp at density 1.5 gives 4.5, which
 * returns 4.
 */
fun dpToPxInt(dp: Int, resources: Resources): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()

/**
 * A null argument keeps the current margin. Nothing happens unless layoutParams are
 * MarginLayoutParams.
 */
fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
        val leftMargin = left ?: leftMargin
        val topMargin = top ?: topMargin
        val rightMargin = right ?: rightMargin
        val bottomMargin = bottom ?: bottomMargin
        setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
        // Reassigning layoutParams makes the view request a layout, so the new margins take
        // effect.
        this@setMargins.layoutParams = this
    }
}

fun FrameLayout.setSelectableForeground() {
    val outValue = TypedValue()
    // Passing true resolves references, so resourceId points to the drawable itself.
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    foreground = ContextCompat.getDrawable(context, outValue.resourceId)
}

fun ImageView.load(url: String?) {
    // A null url returns without touching the view, so any image already shown stays.
    url ?: return
    Picasso.get().load(url).into(this)
}

fun ImageView.loadWithFit(url: String?) {
    url ?: return
    Picasso.get().load(url).apply {
        // fit() waits for the view's size and scales to it. centerCrop fills that size and crops
        // the overflow.
        fit()
        centerCrop()
    }.into(this)
}

fun View.handleLoading(loading: Boolean?) {
    // A null loading does nothing. True calls showFadeIn and false calls hideView.
    loading?.run {
        if (this) this@handleLoading.showFadeIn()
        else this@handleLoading.hideView()
    }
}
