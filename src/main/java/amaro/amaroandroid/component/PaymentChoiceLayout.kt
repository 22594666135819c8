/*
 * Shows one payment option that switches between a selected and an unselected look. showSelected
 * reveals the selection mark, fades the background frame out, restores the title's original colour
 * and expands the description. hideSelected fades both back in, turns the title dark gray and
 * collapses the description. onSizeChanges fires after either size animation ends, so a parent can
 * re-measure.
 */
package amaro.amaroandroid.component

import amaro.amaroandroid.R
import amaro.amaroandroid.ui.changeTextColor
import amaro.amaroandroid.ui.collapse
import amaro.amaroandroid.ui.expand
import amaro.amaroandroid.ui.fadeInAnimation
import amaro.amaroandroid.ui.fadeOutAnimation
import amaro.amaroandroid.ui.isVisible
import amaro.amaroandroid.ui.revealAnimation
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

class PaymentChoiceLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Holds the title colour as inflated, used to restore it on selection.
     */
    private val defaultTitleColor: Int
    var onSizeChanges: (() -> Unit)? = null

    init {
        initView()
        // This must run after initView, because the title view only exists once the layout is
        // inflated.
        defaultTitleColor = findViewById<TextView>(R.id.titleTextView).currentTextColor
    }

    private fun initView() {
        View.inflate(context, R.layout.payment_choice_layout, this)
    }

    fun showSelected() {
        findViewById<View>(R.id.selectedView).revealAnimation()
        findViewById<FrameLayout>(R.id.selectedBackgroundFrame).fadeOutAnimation()
        findViewById<TextView>(R.id.titleTextView).changeTextColor(defaultTitleColor)
        // Expands only when the description is visible; otherwise onSizeChanges is not called.
        if (!findViewById<TextView>(R.id.descriptionTextView).isVisible) return
        findViewById<TextView>(R.id.descriptionTextView).expand(onEnd = { onSizeChanges?.invoke() })
    }

    fun hideSelected() {
        findViewById<View>(R.id.selectedView).fadeInAnimation()
        findViewById<FrameLayout>(R.id.selectedBackgroundFrame).fadeInAnimation()
        findViewById<TextView>(R.id.titleTextView).changeTextColor(ContextCompat.getColor(context, R.color.amaro_dark_gray))
        // Unlike showSelected, this checks for empty text rather than visibility before
        // collapsing.
        if (findViewById<TextView>(R.id.descriptionTextView).text.isEmpty()) return
        findViewById<TextView>(R.id.descriptionTextView).collapse(onEnd = { onSizeChanges?.invoke() })
    }
}
