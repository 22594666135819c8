/*
 * Extension functions that animate Android views in three ways: ViewPropertyAnimator for alpha
 * fades, ValueAnimator for tweening colors, sizes, text size and margins, and a custom Animation
 * that rewrites layout params each frame to collapse or expand a view. The fade builders return
 * the animator so that hideFadeOut, setTextFade and visibleFadeIn can chain end actions onto it.
 * Color changes go through the private animateEvaluator, and size changes go through animateFloat;
 * both fire onEnd from the update listener once the value reaches its target. collapseAnimated and
 * expandAnimated report start and end through the setAnimationListener wrapper at the bottom, and
 * both call onEnd at once, without animating, when the view is already in the requested state.
 */
package amaro.amaroandroid.ui

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.Transformation
import android.widget.TextView
import androidx.core.widget.NestedScrollView

/**
 * Fades alpha to 0, then runs hide and then end from withEndAction, so they run only if the fade
 * ends normally and not if it is cancelled.
 */
fun View.hideFadeOut(duration: Long = 300L, hide: () -> Unit, end : (() -> Unit)? = null) {
    this.fadeOutAnimation(duration).withEndAction {
        hide()
        if (end != null) end()
    }
}

fun View.invisibleFadeOut(duration: Long = 300L, end: (() -> Unit)? = null) {
    // The view is left at alpha 0 after hiding, so showing it again needs an alpha fade back to 1,
    // as visibleFadeIn does.
    this.hideFadeOut(duration, this::invisible, end)
}

fun View.goneFadeOut(duration: Long = 300L) {
    this.hideFadeOut(duration, this::gone)
}

/**
 * Swaps text through a fade: it accelerates out, sets the text, calls onEnd, then decelerates in.
 * onEnd therefore runs before the fade-in starts, not after it.
 */
fun TextView.setTextFade(
    text: String?, duration: Long = 300L, fadeInDuration: Long = 300L, onEnd: (() -> Unit)? = null
) {
    val oldText = this.text.toString()
    // Compares plain strings, so a styled text with the same characters counts as unchanged. An
    // empty old text is replaced at once with no fade.
    if (oldText == text) return
    else if (oldText.isEmpty()) this.text = text
    else this.fadeOutAnimation(duration, AccelerateInterpolator()).onAnimationEnd {
        this.text = text
        if (onEnd != null) onEnd()
        this.fadeInAnimation(fadeInDuration, DecelerateInterpolator())
    }
}

/**
 * Non-blank text on a view where isVisible is true is swapped with a fade. On any other view the
 * text is set and the view expands. Null or blank text collapses the view and leaves its old text
 * in place. onStart only reaches the expand path, and onFadeEnd only reaches the fade path.
 */
fun TextView.setTextExpandableAnimation(
    text: String?,
    duration: Long = 300L,
    fadeDuration: Long = 300L,
    onStart: (() -> Unit)? = null,
    onEnd: (() -> Unit)? = null,
    onFadeEnd: (() -> Unit)? = null
) {
    if (!text.isNullOrBlank()) {
        if (this.isVisible)
            this.setTextFade(text, duration, fadeDuration, onFadeEnd)
        else {
            this.text = text
            // The text is set before expanding, so expandAnimated measures the view with its new
            // content.
            this.expandAnimated(onStart = onStart, onEnd = onEnd)
        }
    } else this.collapse(onEnd = onEnd)
}

fun ViewPropertyAnimator.onAnimationEnd(onEnd: () -> Unit): ViewPropertyAnimator {
    return withEndAction {
        onEnd()
    }
}

/**
 * Tweens from the current layout height and writes each value to both height and width, so the
 * view ends square. For example, a 100-wide, 50-high view scaled to 80 gets width 50 on the first
 * frame.
 */
fun View.scale(size: Int, duration: Long = 300L, onEnd: (() -> Unit)? = null) {
    this.layoutParams.height.toFloat().animateFloat(size.toFloat(), duration, onEnd) {
        this.layoutParams.height = it.toInt()
        this.layoutParams.width = it.toInt()
    }
}

/**
 * Finishing is detected by exact equality with the target inside the update listener.
 * ValueAnimator's last frame yields the end value, but a cancelled animator never calls onEnd.
 */
private fun Float.animateFloat(to: Float, duration: Long, onEnd: (() -> Unit)?, onUpdate: (Float) -> Unit) {
    val valueAnimator = ValueAnimator.ofFloat(this, to)
    valueAnimator.duration = duration
    valueAnimator.addUpdateListener {
        val value = it.animatedValue as Float
        onUpdate(value)
        if (value == to) onEnd?.invoke()
    }
    valueAnimator.start()
}

/**
 * The evaluator's output is cast to Int, which holds for ArgbEvaluator, the evaluator every caller
 * here passes.
 */
private fun Int.animateEvaluator(evaluator: TypeEvaluator<*>, to: Int, duration: Long, onEnd: (() -> Unit)?, onUpdate: (Int) -> Unit) {
    val valueAnimator = ValueAnimator.ofObject(evaluator, this, to)
    valueAnimator.duration = duration
    valueAnimator.addUpdateListener {
        val value = it.animatedValue as Int
        onUpdate(value)
        if (value == to) onEnd?.invoke()
    }
    valueAnimator.start()
}

/**
 * Animates alpha from its current value to 1 after calling visible(). If alpha is already 1, the
 * view simply appears.
 */
fun View.visibleFadeIn(duration: Long = 300L) {
    val animationFadeIn = fadeInAnimation(duration)
    visible()
    animationFadeIn.withEndAction {
        visible()
    }
}

/**
 * View.animate() returns the view's shared animator, so passing a null interpolator keeps whatever
 * interpolator an earlier call set.
 */
fun View.animateFadeVisibility(alpha: Float, duration: Long, interpolator: Interpolator?): ViewPropertyAnimator =
    animate().setDuration(duration).apply { if (interpolator != null) setInterpolator(interpolator) }.alpha(alpha)


fun View.fadeInAnimation(duration: Long = 300L, interpolator: Interpolator? = null): ViewPropertyAnimator =
    animateFadeVisibility(1.0f, duration, interpolator)

fun View.fadeOutAnimation(duration: Long = 300L, interpolator: Interpolator? = null): ViewPropertyAnimator =
    animateFadeVisibility(0.0f, duration, interpolator)

/**
 * Only a ColorDrawable background has a readable start color. With any other background, nothing
 * animates and onEnd is never called.
 */
fun View.changeBackgroundColor(targetColor: Int, duration: Long = 300L, onEnd: (() -> Unit)? = null) {
    val backgroundColor: Int
    val drawable = this.background
    if (drawable is ColorDrawable) {
        backgroundColor = drawable.color
        backgroundColor.animateEvaluator(ArgbEvaluator(), targetColor, duration, onEnd) { this.setBackgroundColor(it) }
    }
}

/**
 * The start color is supplied by the caller. A background that is not a GradientDrawable makes
 * each frame a no-op, but onEnd still fires.
 */
fun View.changeGradientDrawableBackgroundColor(
    startColor: Int, endColor: Int, duration: Long = 300L, onEnd: (() -> Unit)? = null
) {
    startColor.animateEvaluator(ArgbEvaluator(), endColor, duration, onEnd) {
        (this.background as? GradientDrawable)?.setColor(it)
    }
}

/**
 * postInvalidate redraws the view so custom drawing picks up each new paint color.
 */
fun View.changePaintColor(paint: Paint, targetColor: Int, duration: Long = 300L, onEnd: (() -> Unit)? = null) {
    paint.color.animateEvaluator(ArgbEvaluator(), targetColor, duration, onEnd) {
        paint.color = it
        this.postInvalidate()
    }
}

fun TextView.changeTextColor(targetColor: Int, duration: Long = 300L, onEnd: (() -> Unit)? = null) {
    this.currentTextColor.animateEvaluator(ArgbEvaluator(), targetColor, duration, onEnd) { this.setTextColor(it) }
}

/**
 * textSize is in pixels, so each frame is applied with COMPLEX_UNIT_PX, and targetSize must be in
 * pixels too.
 */
fun TextView.changeTextSize(targetSize: Float, duration: Long = 300L, onEnd: (() -> Unit)? = null) {
    textSize.animateFloat(targetSize, duration, onEnd) { this.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
}

fun TextView.changeTopMargin(targetMargin: Int, duration: Long = 300L, onEnd: (() -> Unit)? = null) {
    // Throws ClassCastException if the view's layout params have no margins.
    val lp = this.layoutParams as ViewGroup.MarginLayoutParams
    lp.topMargin.toFloat().animateFloat(targetMargin.toFloat(), duration, onEnd) { lp.topMargin = it.toInt() }
}

fun View.collapse(duration: Long = 300L, vertical: Boolean = true, onEnd: (() -> Unit)? = null) {
    collapseAnimated(duration, vertical, onEnd = onEnd)
}

fun View.collapseAnimated(
    duration: Long = 300L,
    vertical: Boolean = true,
    onStart: (() -> Unit)? = null,
    onEnd: (() -> Unit)? = null
) {
    // The start size comes from the last measure pass. When isVisible is false, onEnd runs
    // immediately and nothing animates.
    val initialHeight = if (this.isVisible) {
        if (vertical) this.measuredHeight else this.measuredWidth
    } else {
        onEnd?.invoke()
        return
    }

    val lp = this.layoutParams
    // The original layout value is remembered so it can be restored once the view is gone.
    val value = if (vertical) lp.height else lp.width

    val animation: Animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // On the last frame the view is hidden and its param restored. WRAP_CONTENT is put
            // back as is, but any other value, including MATCH_PARENT, becomes the measured pixel
            // size.
            if (interpolatedTime == 1f) {
                this@collapseAnimated.visibility = View.GONE
                if (value != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    if (vertical) this@collapseAnimated.layoutParams.height = initialHeight
                    else this@collapseAnimated.layoutParams.width = initialHeight
                } else {
                    if (vertical) this@collapseAnimated.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    else this@collapseAnimated.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                }

            } else {
                // The size shrinks linearly with interpolated time: with initialHeight 200 at time
                // 0.25, it is 200 - 50 = 150. A computed 0 is held at 1 pixel until the final
                // frame hides the view.
                val newHeight = initialHeight - (initialHeight * interpolatedTime).toInt()
                if (newHeight == 0) {
                    if (vertical) this@collapseAnimated.layoutParams.height = 1
                    else this@collapseAnimated.layoutParams.width = 1
                    this@collapseAnimated.requestLayout()
                } else {
                    if (vertical) this@collapseAnimated.layoutParams.height = newHeight
                    else this@collapseAnimated.layoutParams.width = newHeight
                    this@collapseAnimated.requestLayout()
                }
            }
        }

        // Returning true tells the framework that this animation changes the view's bounds.
        override fun willChangeBounds(): Boolean {
            return true
        }
    }.apply {
        setAnimationListener(onStart, onEnd)
    }

    animation.duration = duration
    this.startAnimation(animation)
}

fun View.expand(duration: Long = 300L, vertical: Boolean = true, onEnd: (() -> Unit)? = null) {
    expandAnimated(duration, vertical, onEnd = onEnd)
}

fun View.expandAnimated(
    duration: Long = 300L, vertical: Boolean = true, onStart: (() -> Unit)? = null, onEnd: (() -> Unit)? = null
) {
    // An already visible view is not expanded; only onEnd is called.
    if (this.isVisible) {
        onEnd?.invoke()
        return
    }

    val lp = this.layoutParams
    val value = if (vertical) lp.height else lp.width

    // Without a fixed size, measure the view against the parent's size
    val finalHeight = if (value <= 0) {
        // A value of 0 or below covers 0, MATCH_PARENT and WRAP_CONTENT. The parent must be a
        // View, and its width is the exact constraint for a vertical expand, while the height is
        // left unspecified.
        val parentLP = (this.parent as View)
        val parentSize = if (vertical) parentLP.width else parentLP.height

        // If the parent has not been laid out, the view is just shown, with no animation.
        if (parentSize == 0) {
            this.visible()
            onEnd?.invoke()
            return
        }

        val exactSpec = View.MeasureSpec.makeMeasureSpec(parentSize, View.MeasureSpec.EXACTLY)
        val freeSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val measureWidth = if (vertical) exactSpec else freeSpec
        val measureHeight = if (vertical) freeSpec else exactSpec

        this.measure(measureWidth, measureHeight)
        if (vertical) this.measuredHeight else this.measuredWidth

    } else value

    // The size is shrunk to 1 before the view becomes VISIBLE, so the first frame does not flash
    // at full size.
    if (vertical) this.layoutParams.height = 1 else this.layoutParams.width = 1

    this.visibility = View.VISIBLE
    val animation: Animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // With finalHeight 300 at time 0.5, the size is 150. The final frame puts WRAP_CONTENT
            // back when that was the original value, and otherwise leaves the measured pixel size.
            var newHeight = (finalHeight * interpolatedTime).toInt()

            if (newHeight == 0) {
                if (vertical) this@expandAnimated.layoutParams.height = 1 else this@expandAnimated.layoutParams.width = 1
            } else {
                if (newHeight == finalHeight && value == ViewGroup.LayoutParams.WRAP_CONTENT) newHeight =
                    ViewGroup.LayoutParams.WRAP_CONTENT
                if (vertical) this@expandAnimated.layoutParams.height = newHeight else this@expandAnimated.layoutParams.width =
                    newHeight
            }
            this@expandAnimated.requestLayout()
        }

        override fun willChangeBounds(): Boolean {
            return true
        }
    }.also { it.setAnimationListener(onStart, onEnd) }

    animation.duration = duration
    this.startAnimation(animation)
}

fun NestedScrollView.scrollTo(offsetY: Int, duration: Long = 300L) {
    // Only an end value is given, so ObjectAnimator starts from the current scrollY and sets the
    // property through its setter by name.
    ObjectAnimator.ofInt(this, "scrollY", offsetY).setDuration(duration).start()
}

/**
 * Wraps the two optional lambdas in an AnimationListener that ignores repeats, and returns the
 * same Animation. The inner call resolves to the member setter because its argument is an
 * AnimationListener.
 */
fun Animation.setAnimationListener(onStart: (() -> Unit)?, onEnd: (() -> Unit)?): Animation {
    setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            onStart?.invoke()
        }

        override fun onAnimationEnd(animation: Animation?) {
            onEnd?.invoke()
        }

        override fun onAnimationRepeat(animation: Animation?) {}
    })
    return this
}
