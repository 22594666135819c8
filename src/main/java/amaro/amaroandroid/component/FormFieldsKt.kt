/*
 * Wires FancyEditText fields. A postal code field reports a valid code without dashes either as
 * soon as typing makes it valid or when Done is pressed, and a list of fields is checked together.
 */
package amaro.amaroandroid.component

import amaro.amaroandroid.ui.clearFocus
import amaro.amaroandroid.ui.hideKeyboard
import amaro.amaroandroid.ui.isZipCodeValid
import amaro.amaroandroid.ui.removeDashes
import android.view.inputmethod.EditorInfo

fun FancyEditText.initPostalCodeField(block: (postalCode: String, fromDone: Boolean) -> Unit) {
    var lastTextWithoutDashes = ""
    this.addOnTextChangeListener { text ->
        val postalCodeNoDashes = text.removeDashes()
        // Skips change events that leave the same characters after dashes are removed, such as
        // inserted formatting, so block fires once per distinct code.
        if (postalCodeNoDashes == lastTextWithoutDashes) return@addOnTextChangeListener
        lastTextWithoutDashes = postalCodeNoDashes

        if (isZipCodeValid(postalCodeNoDashes)) {
            block.invoke(postalCodeNoDashes, false)
            this.hideKeyboard()
            context.clearFocus()
        }
    }
    this.setOnEditorActionListener { actionId ->
        if (actionId != EditorInfo.IME_ACTION_DONE) return@setOnEditorActionListener
        this.hideKeyboard()
        context.clearFocus()
        val postalCodeNoDashes = this.getTextValue().removeDashes()
        if (isZipCodeValid(postalCodeNoDashes)) {
            block.invoke(postalCodeNoDashes, true)
        }
    }
}

fun List<FancyEditText>.validate(): Boolean {
    // map calls validate on every field before all checks the results, so no field is skipped
    // after the first false.
    return this.map { it.validate() }.all { it }
}
