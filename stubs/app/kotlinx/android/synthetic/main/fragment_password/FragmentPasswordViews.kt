// Stands in for the Kotlin Android Extensions synthetic accessors of layout fragment_password.
package kotlinx.android.synthetic.main.fragment_password

import amaro.amaroandroid.R
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * requireView() throws with no view; the real accessor returns null there and caches lookups.
 */
val Fragment.passwordEditText: EditText get() = requireView().findViewById(R.id.passwordEditText)
val Fragment.showPasswordTextView: TextView get() = requireView().findViewById(R.id.showPasswordTextView)
val Fragment.feedbackTextView: TextView get() = requireView().findViewById(R.id.feedbackTextView)
val Fragment.forgotPasswordTextView: TextView get() = requireView().findViewById(R.id.forgotPasswordTextView)
val Fragment.nextButton: Button get() = requireView().findViewById(R.id.nextButton)
val Fragment.progressBar: ProgressBar get() = requireView().findViewById(R.id.progressBar)
