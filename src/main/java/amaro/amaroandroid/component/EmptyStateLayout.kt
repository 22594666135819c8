/*
 * Builds an empty-state panel from XML attributes: at construction it reads a title, message,
 * button text and icon from the EmptyStateLayout styleable, inflates view_empty_state into itself
 * and binds those values. Callers then attach a button action, either a plain one or one that
 * hides the panel first, and show or hide the whole panel with fade animations.
 */
package amaro.amaroandroid.component

import amaro.amaroandroid.R
import amaro.amaroandroid.ui.goneFadeOut
import amaro.amaroandroid.ui.setTextOrGone
import amaro.amaroandroid.ui.visibleFadeIn
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class EmptyStateLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    init {
        setupAttrs(attrs)
    }

    private fun setupAttrs(attrs: AttributeSet?) {
        // With no attributes the layout is never inflated, so the panel has no child views.
        attrs ?: return
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyStateLayout, 0, 0)
        val title = typedArray.getString(R.styleable.EmptyStateLayout_title)
        val message = typedArray.getString(R.styleable.EmptyStateLayout_message)
        val buttonText = typedArray.getString(R.styleable.EmptyStateLayout_button_text)
        // A value of 0 means no icon; bindState only sets a drawable when the id is above 0.
        val icon = typedArray.getResourceId(R.styleable.EmptyStateLayout_icon_left, 0)
        typedArray.recycle()
        bindState(title, message, buttonText, icon)
    }

    private fun bindState(title: String?, message: String?, buttonText: String?, icon: Int) {
        View.inflate(context, R.layout.view_empty_state, this)
        findViewById<Button>(R.id.button).text = buttonText
        // The message view is hidden when the message is null or absent, while the title and
        // button keep their views.
        findViewById<TextView>(R.id.emptyMessageTextView).setTextOrGone(message)
        findViewById<TextView>(R.id.emptyTitleTextView).text = title
        // The icon goes in the top drawable slot, so it sits above the title text.
        if (icon > 0) findViewById<TextView>(R.id.emptyTitleTextView).setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
    }

    fun setButtonClick(click: () -> Unit) {
        findViewById<Button>(R.id.button).setOnClickListener {
            click.invoke()
        }
    }

    fun setRefreshButtonClick(click: () -> Unit) {
        findViewById<Button>(R.id.button).setOnClickListener {
            // The panel fades out before the callback runs and stays hidden until showView is
            // called.
            hideView()
            click.invoke()
        }
    }
    fun hideView() {
        this.goneFadeOut()
    }

    fun showView() {
        this.visibleFadeIn()
    }
}
