package amaro.amaroandroid.component

import amaro.amaroandroid.ui.collapse
import amaro.amaroandroid.ui.expand
import amaro.amaroandroid.ui.gone
import amaro.amaroandroid.ui.requestFocusAndShowKeyboard
import amaro.amaroandroid.ui.visible
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtatra.validator.Validator

/**
 * A form field: a label above a text input, and the validation message below it. The field checks
 * its text against the validators added to it, can format the typed text with an input mask
 * (digits and letters filled into a pattern such as "([00]) [00000]-[0000]" or "0000 0000 0000"),
 * and can open a picker instead of taking typed text.
 */
class FancyEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    enum class ValidationState {
        VALID,
        INVALID,
        BLANK
    }

    private val labelView = TextView(context)
    private val editText = EditText(context)
    private val errorView = TextView(context)

    private val validators = mutableListOf<Validator>()
    private val textChangeListeners = mutableListOf<(String) -> Unit>()
    private var editorActionWithResultListener: ((Int) -> Boolean)? = null
    private var onMaskCompleted: (() -> Unit)? = null
    private var onStartExpandEditText: (() -> Unit)? = null
    private var onStartCollapseEditText: (() -> Unit)? = null
    private var mask: List<MaskSlot>? = null
    private var formatting = false
    private var skipEmptyValidation = false
    private var countryCode: String? = null

    /** Runs on every editor action of the input. */
    var onEditorActionListener: ((Int) -> Unit)? = null

    /** Runs whenever the input gains or loses the focus. */
    var onFocusChanged: ((Boolean) -> Unit)? = null

    /** When true, the input folds away as it loses the focus, leaving only the label. */
    var isCollapseOnFocusChanged = false

    var validationState = ValidationState.BLANK
        private set

    private val rawText: String
        get() = editText.text.toString()

    /** The text as shown, mask characters included, after the dialling code when one is set. */
    @get:JvmName("textValue")
    val textValue: String
        get() = countryCode?.let { "$it $rawText" } ?: rawText

    val hasValidators: Boolean
        get() = validators.isNotEmpty()

    init {
        orientation = VERTICAL
        val styled = context.obtainStyledAttributes(
            attrs,
            intArrayOf(android.R.attr.hint, android.R.attr.maxLength, android.R.attr.inputType, android.R.attr.imeOptions)
        )
        labelView.text = styled.getString(0)
        editText.inputType = styled.getInt(2, InputType.TYPE_CLASS_TEXT)
        editText.imeOptions = styled.getInt(3, EditorInfo.IME_ACTION_DONE)
        styled.getInt(1, -1).takeIf { it > 0 }?.let { setMaxLength(it) }
        styled.recycle()

        editText.isSingleLine = true
        errorView.gone()
        addView(labelView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(errorView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                if (formatting) return
                applyMask()
                val text = textValue
                // A field showing an error is checked again as the user corrects it.
                if (validationState == ValidationState.INVALID) validate()
                textChangeListeners.forEach { it(text) }
                if (mask != null && isMaskComplete()) onMaskCompleted?.invoke()
            }
        })
        editText.setOnEditorActionListener { _, actionId, _ ->
            onEditorActionListener?.invoke(actionId)
            editorActionWithResultListener?.invoke(actionId) ?: false
        }
        editText.setOnFocusChangeListener { _, hasFocus ->
            onFocusChanged?.invoke(hasFocus)
            if (hasFocus) {
                onStartExpandEditText?.invoke()
            } else {
                if (textValue.isNotEmpty() && hasValidators) validate()
                if (isCollapseOnFocusChanged) {
                    onStartCollapseEditText?.invoke()
                    editText.collapse()
                }
            }
        }
    }

    fun getTextValue(): String = textValue

    fun hasValidators(): Boolean = hasValidators

    fun setText(text: String?) {
        skipEmptyValidation = false
        editText.setText(text)
        editText.setSelection(editText.text.length)
    }

    /** Fills the field without flagging it as blank when the text is empty. */
    fun setTextWithoutEmptyValidate(text: String) {
        skipEmptyValidation = text.isEmpty()
        editText.setText(text)
        if (text.isEmpty()) setValidationError(null)
    }

    fun setLabel(text: String?) {
        labelView.text = text
    }

    fun setInputEnabled(enabled: Boolean) {
        editText.isEnabled = enabled
    }

    /** The dialling code of a phone number, e.g. "+55"; the text value starts with it. */
    fun setCountryCode(code: String?) {
        countryCode = code
    }

    fun setMaxLength(maxLength: Int) {
        editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    fun addValidator(validator: Validator) {
        validators.add(validator)
    }

    fun addValidators(validators: List<Validator>) {
        this.validators.addAll(validators)
    }

    fun clearValidators() {
        validators.clear()
        setValidationError(null)
    }

    /** True when every validator accepts the text; shows nothing. */
    fun isValid(): Boolean = validators.all { it(textValue) == null }

    val isAllValid: Boolean
        get() = isValid()

    /** Checks the text and shows the first validator's message, if any. */
    fun validate(): Boolean {
        val text = textValue
        val error = validators.asSequence().mapNotNull { it(text) }.firstOrNull()
        if (error == null) {
            setValidationError(null)
            validationState = if (text.isEmpty()) ValidationState.BLANK else ValidationState.VALID
            return true
        }
        if (text.isEmpty() && skipEmptyValidation) {
            return false
        }
        setValidationError(error)
        return false
    }

    /** Empties the field. */
    fun clearValue() = setText("")

    /** Clears the validation message; the field counts as blank or valid again. */
    fun resetState() = setValidationError(null)

    /** Shows message below the input; null clears it. */
    fun setValidationError(message: String?) {
        if (message == null) {
            errorView.text = null
            errorView.gone()
            validationState = if (textValue.isEmpty()) ValidationState.BLANK else ValidationState.VALID
        } else {
            errorView.text = message
            if (message.isEmpty()) errorView.gone() else errorView.visible()
            validationState = ValidationState.INVALID
        }
    }

    fun addOnTextChangeListener(listener: (String) -> Unit) {
        textChangeListeners.add(listener)
    }

    @JvmName("setOnEditorActionCallback")
    fun setOnEditorActionListener(listener: (Int) -> Unit) {
        onEditorActionListener = listener
    }

    /** The listener's result tells whether the action was handled. */
    fun setOnEditorActionWithResultListener(listener: (Int) -> Boolean) {
        editorActionWithResultListener = listener
    }

    @JvmName("setOnFocusChangedCallback")
    fun setOnFocusChanged(listener: (Boolean) -> Unit) {
        onFocusChanged = listener
    }

    fun setOnStartExpandEditText(listener: () -> Unit) {
        onStartExpandEditText = listener
    }

    fun setOnStartCollapseEditText(listener: () -> Unit) {
        onStartCollapseEditText = listener
    }

    /** Shows the input under the label; onEnd runs when it is open. */
    @JvmOverloads
    fun expandLabelWithCallback(onEnd: (() -> Unit)? = null) {
        editText.expand(onEnd = onEnd)
    }

    /** Folds the input away without telling the listeners. */
    fun collapseLabelSilently() {
        editText.gone()
    }

    /** The field opens a picker on a tap instead of taking typed text. */
    fun setOnPickerClickListener(listener: () -> Unit) {
        editText.isFocusable = false
        editText.isCursorVisible = false
        editText.setOnClickListener { listener() }
    }

    /** Formats the typed text with pattern; null removes the mask. */
    fun setMask(pattern: String?) {
        mask = pattern?.let { parseMask(it) }
        applyMask()
    }

    fun setOnMaskCompleted(listener: () -> Unit) {
        onMaskCompleted = listener
    }

    fun requestEditTextFocus() {
        editText.requestFocusAndShowKeyboard()
    }

    /** Moves the focus to the next field of the form. */
    fun requestFocusNext() {
        editText.focusSearch(View.FOCUS_DOWN)?.requestFocus()
    }

    fun changeFocus(focused: Boolean) {
        if (focused) requestEditTextFocus() else editText.clearFocus()
    }

    private class MaskSlot(val literal: Char?, val accepts: (Char) -> Boolean, val required: Boolean)

    private fun parseMask(pattern: String): List<MaskSlot> {
        val slots = mutableListOf<MaskSlot>()
        val bracketed = pattern.contains('[')
        var inBrackets = false
        for (c in pattern) {
            when {
                bracketed && c == '[' -> inBrackets = true
                bracketed && c == ']' -> inBrackets = false
                (inBrackets || !bracketed) && c in "09Aa_-" -> slots.add(
                    MaskSlot(
                        null,
                        when (c) {
                            '0', '9' -> Char::isDigit
                            'A', 'a' -> Char::isLetter
                            else -> Char::isLetterOrDigit
                        },
                        c == '0' || c == 'A' || c == '_'
                    )
                )
                else -> slots.add(MaskSlot(c, { false }, false))
            }
        }
        return slots
    }

    private fun applyMask() {
        val slots = mask ?: return
        val input = rawText
        val chars = input.filter { it.isLetterOrDigit() }
        val out = StringBuilder()
        var i = 0
        for (slot in slots) {
            if (i >= chars.length) break
            if (slot.literal != null) {
                out.append(slot.literal)
            } else {
                while (i < chars.length && !slot.accepts(chars[i])) i++
                if (i >= chars.length) break
                out.append(chars[i++])
            }
        }
        val formatted = out.toString()
        if (formatted != input) {
            formatting = true
            editText.setText(formatted)
            editText.setSelection(formatted.length)
            formatting = false
        }
    }

    private fun isMaskComplete(): Boolean {
        val slots = mask ?: return false
        return rawText.count { it.isLetterOrDigit() } >= slots.count { it.literal == null && it.required }
    }
}

/** Checks every field, showing each one's message; true when all of them pass. */
fun List<FancyEditText>.allValid(): Boolean = validate()

@JvmName("allValidOf")
fun allValid(fields: List<FancyEditText>): Boolean = fields.validate()
