/*
 * Validates one EditText as email, CPF or password while the user types. Each edit cancels the
 * pending check and updates the toggle views at once. For non-blank text it also schedules a full
 * check delayMillis later on a Handler, and that result sets the feedback text, the field tint and
 * hiddenViews. attachWatcher starts this and detachWatcher stops it.
 */
package amaro.amaroandroid.Utils

import amaro.amaroandroid.R
import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixtatra.validator.CPFValidator
import com.ixtatra.validator.EmailValidator
import kotlin.text.Regex

class EmailCpfPasswordValidator(
    private val context: Context?,
    private val targetEditText: EditText,
    private val feedbackTextView: TextView,
    private val validationType: ValidationType,
    private val delayMillis: Long = 3000L,
    private val hiddenViews: List<View?> = arrayListOf(),
    private val toggleButton: List<View?> = arrayListOf()
) {

    private var handler = Handler()

    /**
     * Passes the validation result straight into setErrorState, so valid input hides
     * feedbackTextView and invalid input shows it.
     */
    private val validateRunnable = Runnable { setErrorState(validate(validationType)) }
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {
            val text = p0!!.toString()
            // Each edit cancels the pending check and each non-blank edit restarts the delay, so
            // validateRunnable runs only once typing pauses. The toggle views update on every edit.
            handler.removeCallbacks(validateRunnable)
            if (text.trim().isNotEmpty()) {
                handler.postDelayed(validateRunnable, delayMillis)
                setToggleViewsEnabled(validate(validationType))
            } else {
                setToggleViewsEnabled(false)
            }
            // Hides the feedback and applies the tomato tint on every edit until the delayed check
            // runs.
            setErrorState(true)
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
    }

    private fun validate(validationType: ValidationType): Boolean {
        return when (validationType) {
            ValidationType.EMAIL -> {
                val email = targetEditText.text.trim().toString()
                EmailValidator.isEmailValid(email)
            }


            ValidationType.CPF -> {
                // Only dots and hyphens are stripped, so "123.456.789-09" reaches the validator as
                // "12345678909"; spaces or other marks pass through unchanged.
                val cpfFormatted = targetEditText.text.toString().replace(".", "").replace("-", "")
                CPFValidator.isCPFValid(cpfFormatted)
            }

            ValidationType.PASSWORD -> {
                // PASSWORD validation requires a non-null context for its messages; EMAIL and CPF
                // do not use it.
                val context = context ?: throw NullPointerException()
                val size = targetEditText.text.toString().length
                // At least six characters: "abc12" (5) fails and "abc123" (6) passes, with
                // whitespace counting toward the length.
                var isValid = size > 5
                // The feedback text is overwritten in order, so it ends as the six-digit message
                // when the text is too short and as the increment message once the length passes.
                showMessage(context.getString(R.string.passwordValidationSixDigits))

                // Reject passwords containing six ascending digits
                if (isValid) {
                    // Any run of six ascending consecutive digits fails, e.g. "pass123456" is
                    // rejected while "pass135790" is not.
                    val registerRegex = Regex("012345|123456|234567|345678|456789")
                    isValid = !registerRegex.containsMatchIn(targetEditText.text.toString())
                    showMessage(context.getString(R.string.passwordValidationIncrement))
                }


                if (isValid) {
                    val password = targetEditText.text.toString().trimEnd()

                    val registerRegex = Regex("012345|123456|234567|345678|456789")
                    isValid = !registerRegex.containsMatchIn(password)
                    showMessage(context.getString(R.string.passwordValidationIncrement))
                }

                isValid
            }
        }
    }

    private fun setToggleViewsEnabled(isEnable: Boolean) {
        // Enabled toggles get the black48 background and disabled ones get black.
        val color = if (isEnable) R.color.black48 else R.color.black
        for (it in toggleButton) {
            it?.isEnabled = isEnable
            it?.setBackgroundColor(ContextCompat.getColor(it.context, color))
        }
    }

    private fun setErrorState(hasErrors: Boolean) {
        // true hides the feedback text, tints the field tomato and shows hiddenViews; false shows
        // the feedback, tints grey and hides hiddenViews.
        feedbackTextView.visibility = if (hasErrors) View.INVISIBLE else View.VISIBLE
        targetEditText.backgroundTintList = if (hasErrors) {
            ColorStateList.valueOf(ContextCompat.getColor(targetEditText.context, R.color.tomato))
        } else {
            ColorStateList.valueOf(ContextCompat.getColor(targetEditText.context, R.color.grey))
        }
        for (it in hiddenViews) {
            it?.visibility = if (hasErrors) View.VISIBLE else View.INVISIBLE
        }
    }

    fun showError(errorMsg: String) {
        // Cancelling first keeps a pending delayed check from replacing this message with its own
        // result.
        handler.removeCallbacks(validateRunnable)
        feedbackTextView.text = errorMsg
        setErrorState(false)
    }

    fun showMessage(message: String) {
        feedbackTextView.text = message
    }

    fun attachWatcher() {
        targetEditText.addTextChangedListener(textWatcher)
    }

    fun detachWatcher() {
        targetEditText.removeTextChangedListener(textWatcher)
        // Dropping the pending runnable keeps a check from firing after the watcher is gone.
        handler.removeCallbacks(validateRunnable)
    }

    enum class ValidationType {
        EMAIL, CPF, PASSWORD
    }

}
