package amaro.amaroandroid.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/*
 * The names the screens use for the view helpers of this package.
 */

/** Makes the view visible and fades it in. */
fun View.showFadeIn(duration: Long = 300L) = visibleFadeIn(duration)

/** Fades the view out (or, not animated, at once), removes it from the layout, then runs onEnd. */
fun View.hideView(animated: Boolean = true, onEnd: (() -> Unit)? = null) {
    if (animated) hideFadeOut(hide = this::gone, end = onEnd)
    else {
        gone()
        onEnd?.invoke()
    }
}

/** Makes the view visible and fades it in (or, not animated, shows it at once), then runs onEnd. */
fun View.showView(animated: Boolean = true, onEnd: (() -> Unit)? = null) {
    visible()
    if (animated) fadeInAnimation().onAnimationEnd { onEnd?.invoke() }
    else {
        alpha = 1f
        onEnd?.invoke()
    }
}

/** Cross-fades the text to newText. */
fun TextView.setTextAnimated(newText: String?) = setTextFade(newText)

fun View.fadeIn(duration: Long = 300L) = visibleFadeIn(duration)

fun View.fadeOut(duration: Long = 300L) = goneFadeOut(duration)

fun View.fadeInView(duration: Long = 300L) = visibleFadeIn(duration)

fun View.fadeInVisible(duration: Long = 300L) = visibleFadeIn(duration)

fun View.fadeInWithEnd(duration: Long = 300L) = visibleFadeIn(duration)

fun View.fadeOutGone(duration: Long = 300L) = goneFadeOut(duration)

fun View.visibleWithFade(duration: Long = 300L) = visibleFadeIn(duration)

fun View.goneWithFade(duration: Long = 300L) = goneFadeOut(duration)

fun View.showAnimated(duration: Long = 300L) = visibleFadeIn(duration)

fun View.hideAnimated(duration: Long = 300L) = goneFadeOut(duration)

fun View.revealAnimation(duration: Long = 300L) = visibleFadeIn(duration)

/** Fades the view out and keeps its place in the layout; onEnd runs once it is hidden. */
fun View.fadeOutWithCallback(duration: Long = 300L, onEnd: (() -> Unit)? = null) = invisibleFadeOut(duration, onEnd)

fun View.fadeInAnimated(duration: Long = 300L): ViewPropertyAnimator = fadeInAnimation(duration)

fun View.fadeOutAnimator(duration: Long = 300L): ViewPropertyAnimator = fadeOutAnimation(duration)

infix fun ViewPropertyAnimator.onAnimationEnd2(onEnd: () -> Unit): ViewPropertyAnimator = onAnimationEnd(onEnd)

fun View.collapseWithCallback(onEnd: (() -> Unit)? = null) = collapse(onEnd = onEnd)

fun View.expandWithCallback(onEnd: (() -> Unit)? = null) = expand(onEnd = onEnd)

fun View.collapseWithFade(onEnd: (() -> Unit)? = null) = collapse(onEnd = onEnd)

fun View.expandWithFade(onEnd: (() -> Unit)? = null) = expand(onEnd = onEnd)

fun NestedScrollView.scrollToSmooth(offsetY: Int, duration: Long = 300L) = scrollTo(offsetY = offsetY, duration = duration)

/** Replaces the text with a cross-fade. */
fun TextView.changeText(text: String?) = setTextFade(text)

@JvmName("changeTextOf")
fun changeText(textView: TextView, text: String?) = textView.setTextFade(text)

fun View.hideKeyboard() = dismissKeyboard()

@JvmName("hideKeyboardOf")
fun hideKeyboard(view: View) = view.dismissKeyboard()

fun Fragment.hideKeyboard() {
    view?.dismissKeyboard()
}

/** Takes the focus away from whatever view of the activity holds it. */
fun Context?.resetFocus() = clearFocus()

fun ImageView.loadImage(url: String?) = load(url)

fun ImageView.loadImageWithFit(url: String?) = loadWithFit(url)

/**
 * A list divider inset on both sides by insetResId, where shouldSkip picks the positions without one
 * (`addDividerDecoration(R.dimen.x) { it == 0 }`); or, with dividerRes, that drawable below the
 * items for which shouldApplyDivider is true. One function, so a trailing lambda after a dimen
 * reaches shouldSkip rather than a drawable overload.
 */
fun RecyclerView.addDividerDecoration(
    @DimenRes insetResId: Int = 0,
    @DrawableRes dividerRes: Int = 0,
    shouldApplyDivider: ((position: Int) -> Boolean)? = null,
    shouldSkip: ((position: Int) -> Boolean)? = null
) {
    if (dividerRes == 0) return addItemDecoration(insetResId, shouldSkip = shouldSkip)
    val decoration = object : DividerItemDecoration(context, RecyclerView.VERTICAL) {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (shouldApplyDivider?.invoke(parent.getChildAdapterPosition(view)) != false) {
                super.getItemOffsets(outRect, view, parent, state)
            } else {
                outRect.setEmpty()
            }
        }
    }
    ContextCompat.getDrawable(context, dividerRes)?.let { decoration.setDrawable(it) }
    addItemDecoration(decoration)
}
