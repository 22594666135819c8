/*
 * Shows the surname step of registration and returns the entered surname to the hosting activity.
 * onViewCreated inflates nothing itself; it configures the field, then binds the listeners, then
 * tracks the page as "last-name". Next starts disabled and is enabled only while the text is
 * non-blank. Pressing Next, or an editor action while Next is enabled, normalizes the text and
 * passes it to applyStepData under SURNAME. Back and the already-registered link also go through
 * registrationActivity, so these calls do nothing when it is null.
 */
package amaro.amaroandroid.Areas.Account.Register.hybris.presentation

import amaro.amaroandroid.Areas.Account.Register.hybris.presentation.RegistrationPresenter.RegistrationField
import amaro.amaroandroid.R
import amaro.amaroandroid.common.addNonLettersFilter
import amaro.amaroandroid.data.text.trimAndCollapseSpaces
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import java.util.Locale

class RegistrationSurnameFragment : RegistrationStepFragment() {

    private fun setupSurnameField() {
        requireView().findViewById<EditText>(R.id.frag_registration_surname_et_surname).addNonLettersFilter()
        requireView().findViewById<EditText>(R.id.frag_registration_surname_et_surname).requestFocus()
        // The hint is upper-cased with the device's default locale.
        requireView().findViewById<EditText>(R.id.frag_registration_surname_et_surname).hint = getString(R.string.frag_registration_surname_placeholder).uppercase(Locale.getDefault())
        // Next starts disabled until the watcher below sees non-blank text.
        setButtonEnabled(requireView().findViewById(R.id.frag_registration_surname_btn_next), false)
    }

    private fun bindListeners() {
        requireView().findViewById<ImageView>(R.id.frag_registration_surname_iv_back).setOnClickListener {
            registrationActivity?.onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.frag_registration_surname_tv_own_already_registered).setOnClickListener {
            registrationActivity?.goToLogin()
        }
        requireView().findViewById<Button>(R.id.frag_registration_surname_btn_next).setOnClickListener {
            val data = mutableMapOf<RegistrationField, Any>()
            // Only the first character is title-cased after the trim helper runs, so "de souza"
            // becomes "De souza".
            data[RegistrationField.SURNAME] = requireView().findViewById<EditText>(R.id.frag_registration_surname_et_surname).text.toString().trimAndCollapseSpaces().replaceFirstChar { it.titlecase() }
            registrationActivity?.applyStepData(data)
        }
        // All three arguments are ignored, so any editor action triggers Next when it is enabled.
        // Returning true consumes the event either way.
        requireView().findViewById<EditText>(R.id.frag_registration_surname_et_surname).setOnEditorActionListener { _, _, _ ->
            val nextButton = requireView().findViewById<Button>(R.id.frag_registration_surname_btn_next)
            if (nextButton.isEnabled) {
                nextButton.performClick()
            }
            true
        }
        requireView().findViewById<EditText>(R.id.frag_registration_surname_et_surname).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Text made only of whitespace keeps Next disabled.
                setButtonEnabled(requireView().findViewById(R.id.frag_registration_surname_btn_next), p0.toString().isNotBlank())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_registration_surname, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupSurnameField()
        bindListeners()
        trackPage("last-name")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
