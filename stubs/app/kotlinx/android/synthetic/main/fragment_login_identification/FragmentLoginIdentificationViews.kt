// Stands in for the Kotlin Android Extensions synthetic accessors of layout fragment_login_identification.
package kotlinx.android.synthetic.main.fragment_login_identification

import amaro.amaroandroid.R
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * Throws with no view, where the real accessor gives null and caches.
 */
val Fragment.titleTextView: TextView get() = requireView().findViewById(R.id.titleTextView)
val Fragment.identificationEditText: EditText get() = requireView().findViewById(R.id.identificationEditText)
val Fragment.feedbackTextView: TextView get() = requireView().findViewById(R.id.feedbackTextView)
val Fragment.nextButton: Button get() = requireView().findViewById(R.id.nextButton)
val Fragment.progressBar: ProgressBar get() = requireView().findViewById(R.id.progressBar)
