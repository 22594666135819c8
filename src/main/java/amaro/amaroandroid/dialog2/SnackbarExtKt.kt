/*
 * Shows a long Snackbar on this view with an OK action that dismisses it and then runs the
 * optional callback; any failure, such as no suitable parent view, is only logged.
 */
package amaro.amaroandroid.dialog2

import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar

fun View.showSnackbar(message: String, action: (() -> Unit)? = null) {
    try {
        Snackbar.make(this, message, Snackbar.LENGTH_LONG).apply {
            this.setAction("OK") {
                dismiss()
                action?.invoke()
            }
            this.setActionTextColor(ContextCompat.getColor(this@showSnackbar.context, 2131099967))
        }.show()
    } catch (e: Exception) { Log.w("ShowSnackBar", "not able to display snackbar") }
}
