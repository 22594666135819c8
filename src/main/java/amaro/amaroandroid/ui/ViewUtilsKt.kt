/*
 * Holds small extensions for hiding and showing the keyboard, clearing focus, lambda-style editor
 * listeners and hiding empty text, plus two string helpers for dashes and zip code length.
 */
package amaro.amaroandroid.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

/**
 * A hard cast, so a service that is not an InputMethodManager throws, unlike the safe cast in
 * requestFocusAndShowKeyboard.
 */
fun View.dismissKeyboard() {
    (this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(this.windowToken, 0)
}

/**
 * Null gives an empty string, and "123-45" becomes "12345".
 */
fun String?.removeDashes() = this?.replace("-", "") ?: ""

fun EditText.getTextValue(): String {
    return text.toString()
}

/**
 * Does nothing when the context is null or not an Activity.
 */
fun Context?.clearFocus() {
    (this as? Activity)?.window?.decorView?.clearFocus()
}

fun EditText.requestFocusAndShowKeyboard() {
    this.requestFocus()
    val imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Adapts the listener to a lambda that takes only the action id; its return value tells whether
 * the action was consumed.
 */
fun EditText.setOnEditorActionListener(onAction: (Int) -> Boolean) {
    this.setOnEditorActionListener { _, actionId, _ -> onAction(actionId) }
}

fun EditText.setOnFocusChanged(onChanged: (Boolean) -> Unit) {
    this.setOnFocusChangeListener { _, hasFocus -> onChanged(hasFocus) }
}

/**
 * Null or blank hides the view and leaves the old text in place.
 */
fun TextView.setTextOrGone(value: String?) {
    if (value.isNullOrBlank()) {
        gone()
    } else {
        visible()
        text = value
    }
}

/**
 * Only length is checked, so any 8 characters pass; "12345-678" has 9 and fails until removeDashes
 * reduces it to 8.
 */
fun isZipCodeValid(zipCode: String) = zipCode.length == 8
