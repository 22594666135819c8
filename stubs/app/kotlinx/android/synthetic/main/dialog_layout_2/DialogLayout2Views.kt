// Stands in for the Kotlin Android Extensions synthetic accessors of layout dialog_layout_2.
package kotlinx.android.synthetic.main.dialog_layout_2

import amaro.amaroandroid.R
import android.app.Dialog
import android.widget.Button

val Dialog.cancelButton: Button get() = findViewById(R.id.cancelButton)
val Dialog.confirmButton: Button get() = findViewById(R.id.confirmButton)
