// Stands in for the Kotlin Android Extensions synthetic accessors of layout fragment_recover_password.
package kotlinx.android.synthetic.main.fragment_recover_password

import amaro.amaroandroid.R
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment

val Fragment.feedbackTextView: TextView get() = requireView().findViewById(R.id.feedbackTextView)
val Fragment.recoverButton: Button get() = requireView().findViewById(R.id.recoverButton)
val Fragment.progressBar: ProgressBar get() = requireView().findViewById(R.id.progressBar)
