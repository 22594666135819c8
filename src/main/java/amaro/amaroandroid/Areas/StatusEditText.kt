/*
 * Wraps a text field in a FrameLayout that also shows a status message, a progress bar, a status
 * icon and a floating hint. Each constructor binds the child views, reads the XML attributes into
 * private fields and then pushes those fields onto the EditText and TextInputLayout. After that,
 * setState is the single point that moves every child view to match one of four states. It picks
 * the message text and colour, progress bar visibility, icon animation and hint style, either at
 * once or animated.
 */
package amaro.amaroandroid.Areas

import amaro.amaroandroid.R
import amaro.amaroandroid.ui.fadeInAnimated
import amaro.amaroandroid.ui.fadeOutAnimator
import amaro.amaroandroid.ui.hideAnimated
import amaro.amaroandroid.ui.isVisible
import amaro.amaroandroid.ui.onAnimationEnd2
import amaro.amaroandroid.ui.setTextExpandableAnimation
import amaro.amaroandroid.ui.setTextOrGone
import amaro.amaroandroid.ui.showAnimated
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout

class StatusEditText : FrameLayout {

    /**
     * Exposed so callers can reach the raw field, but only this class can reassign it.
     */
    lateinit var editText: EditText
        private set

    private lateinit var pb: ProgressBar
    private lateinit var messageTextView: TextView
    private lateinit var statusImageView: ImageView
    private lateinit var container: TextInputLayout

    private var text: String? = null
    private var hint: String? = null
    private var floatingHint: String? = null
    private var errorMsg: String? = null
    private var blankMsg: String? = null
    /**
     * Inflated with attachToRoot false during field initialization, before any constructor body
     * runs, so bindViews can look up children before the constructor adds this view as a child.
     */
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.custom_status_edittext, this, false)

    private var enabled = true
    /**
     * Defaults here are overwritten by setupAttrs and only reach the EditText through applyConfig.
     */
    private var inputType = 96
    private var imeOptions = EditorInfo.IME_ACTION_NEXT
    private var maxLength = 999

    /**
     * Changed only through setState, so it always names the state whose views were last applied.
     */
    var state: State = State.BLANK
        private set

    enum class State { LOAD, VALID, INVALID, BLANK }

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0) {
        setupAttrs(set)
        applyConfig()
    }

    /**
     * Order matters: views must be bound before setupAttrs and applyConfig, because applyConfig
     * writes straight to editText, pb and container.
     */
    constructor(context: Context, set: AttributeSet?, defStyle: Int) : super(context, set, defStyle) {
        bindViews()
        addView(rootView)
        setupAttrs(set)
        applyConfig()
    }

    private fun bindViews() {
        pb = rootView.findViewById(R.id.custom_status_edittext_pb)
        messageTextView = rootView.findViewById(R.id.custom_status_edittext_tv)
        statusImageView = rootView.findViewById(R.id.custom_status_edittext_iv)
        editText = rootView.findViewById(R.id.custom_status_edittext_et)
        container = rootView.findViewById(R.id.custom_status_edittext_container_et)
    }

    private fun applyConfig() {
        // Resets to BLANK with immediate = true, so the initial message and icon appear without
        // animation.
        setState(State.BLANK, true)
        editText.apply {
            filters = arrayOf<InputFilter>(LengthFilter(maxLength))
            isEnabled = enabled
            inputType = this@StatusEditText.inputType
            imeOptions = this@StatusEditText.imeOptions
        }
        // Text and both hints are applied only when the attribute was present; a missing attribute
        // leaves the child view as inflated.
        text?.let { setText(it) }
        hint?.let { setEditTextHint(it) }
        floatingHint?.let { setFloatingHint(it) }
    }

    private fun showErrorMessage(message: String?, immediate: Boolean) {
        showMessage(message, immediate, secondAction = {
            messageTextView.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.error)))
        })
    }

    /**
     * With immediate the text is set directly through setTextOrGone. Otherwise the colour callback
     * is passed along with 150 and 150 to the animated setter. The last argument takes whichever
     * callback is non-null, so the neutral path's first action or the error path's second action
     * fills both slots.
     */
    private fun showMessage(message: String?, immediate: Boolean, firstAction: (() -> Unit)? = null, secondAction: (() -> Unit)? = null) {

        if (immediate) {
            messageTextView.setTextOrGone(message)
        } else {
            messageTextView.setTextExpandableAnimation(message, 150, 150, firstAction, secondAction, firstAction ?: secondAction)
        }
    }

    /**
     * Runs after setState has already stored the new state, so previous != state compares old
     * against new. For example, VALID to INVALID with the icon visible fades and swaps the image,
     * while INVALID to INVALID with the icon visible does nothing.
     */
    private fun setStatusIcon(iconRes: Int?, previous: State) {

        statusImageView.apply {
            when {
                iconRes == null -> hideAnimated()
                !isVisible -> {
                    setImageResource(iconRes)
                    showAnimated()
                }
                // Icon already shown: fade out, swap the image, fade back in
                previous != this@StatusEditText.state -> {
                    fadeOutAnimator(duration = 150) onAnimationEnd2 {
                        setImageResource(iconRes)
                        fadeInAnimated(duration = 150)
                    }
                }
            }
        }
    }

    private fun showNeutralMessage(message: String?, immediate: Boolean) {
        showMessage(message, immediate, {
            messageTextView.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.secondaryTextColor)))
        })
    }

    private fun setupAttrs(set: AttributeSet?) {
        // Missing attributes fall back to the defaults given below or to null for strings, and the
        // array must be recycled once all values are read.
        val arr = context.obtainStyledAttributes(set, R.styleable.StatusEditText, 0, 0)
        enabled = arr.getBoolean(R.styleable.StatusEditText_android_enabled, true)
        text = arr.getString(R.styleable.StatusEditText_android_text)
        hint = arr.getString(R.styleable.StatusEditText_android_hint)
        floatingHint = arr.getString(R.styleable.StatusEditText_android_floatingHint)
        errorMsg = arr.getString(R.styleable.StatusEditText_android_errorMsg)
        blankMsg = arr.getString(R.styleable.StatusEditText_android_blankMsg)
        inputType = arr.getInt(R.styleable.StatusEditText_android_inputType, 96)
        imeOptions = arr.getInt(R.styleable.StatusEditText_android_imeOptions, EditorInfo.IME_ACTION_NEXT)
        maxLength = arr.getInt(R.styleable.StatusEditText_android_maxLength, 999)
        arr.recycle()
    }

    fun addTextWatcher(listener: TextWatcher) = editText.addTextChangedListener(listener)

    fun getText(): Editable = editText.text

    fun getTextValue(): String = editText.text.toString()

    /**
     * Defaults to animated changes, and only applyConfig passes immediate = true. LOAD and BLANK
     * both hide the icon and use the neutral hint style, but only LOAD shows the progress bar.
     */
    fun setState(state: State, immediate: Boolean = false) {
        val previous = this.state
        this.state = state
        when (state) {
            State.LOAD -> {
                showNeutralMessage(blankMsg, immediate)
                pb.visibility = View.VISIBLE
                setStatusIcon(null, previous)
                container.setHintTextAppearance(R.style.neutralHintColor)
            }
            State.VALID -> {
                showNeutralMessage(blankMsg, immediate)
                pb.visibility = View.INVISIBLE
                setStatusIcon(R.drawable.ic_check_circle_green, previous)
                container.setHintTextAppearance(R.style.validHintColor)
            }
            State.INVALID -> {
                // errorMsg is read only here, so a later setErrorMsg is not shown until INVALID is
                // set again.
                showErrorMessage(errorMsg, immediate)
                pb.visibility = View.INVISIBLE
                setStatusIcon(R.drawable.ic_error, previous)
                container.setHintTextAppearance(R.style.errorHintColor)
            }
            State.BLANK -> {
                showNeutralMessage(blankMsg, immediate)
                pb.visibility = View.INVISIBLE
                setStatusIcon(null, previous)
                container.setHintTextAppearance(R.style.neutralHintColor)
            }
        }
    }

    fun setEditTextHint(hint: String) {
        this.editText.hint = hint
    }

    fun setEditTextTypeFace(typeface: Typeface) {
        this.editText.typeface = typeface
    }

    fun setErrorMsg(msg: String?) {
        this.errorMsg = msg
    }

    fun setFloatingHint(hint: String) {
        container.hint = hint
        // Reads back the hint just set and stores it uppercased, so "email" is displayed as
        // "EMAIL".
        container.hint = container.hint.toString().uppercase()
    }

    fun setInputType(code: Int) {
        this.editText.inputType = code
    }

    fun setMaxLength(max: Int) {
        // Replaces all filters with one length filter, the same form applyConfig uses.
        this.editText.filters = arrayOf(LengthFilter(max))
    }

    fun setSelection(pos: Int) {
        // Any exception, such as a position past the current text length, is swallowed, leaving
        // the selection unchanged.
        runCatching { this.editText.setSelection(pos) }
    }

    fun setText(text: String?) {
        this.editText.setText(text)
    }

    fun setValidState(valid: Boolean) {
        // Always animated, because immediate keeps its default of false.
        setState(if (valid) State.VALID else State.INVALID)
    }
}
