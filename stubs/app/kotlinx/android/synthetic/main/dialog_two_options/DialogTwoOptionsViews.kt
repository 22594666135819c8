// Stands in for the Kotlin Android Extensions accessors of layout dialog_two_options.
package kotlinx.android.synthetic.main.dialog_two_options

import amaro.amaroandroid.R
import android.app.Dialog
import android.widget.Button

val Dialog.confirmButton: Button get() = findViewById(R.id.confirmButton)
