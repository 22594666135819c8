package amaro.amaroandroid.Areas.Account.Register.hybris.presentation

import amaro.amaroandroid.R
import amaro.amaroandroid.common.addNonLettersFilter
import amaro.amaroandroid.data.text.trimAndCollapseSpaces

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import java.util.Locale

/**
 * Registration step that asks for the first name.
 */
class FirstNameFragment : RegistrationStepFragment() {
    /**
     * The layout is inflated detached (attachToRoot false) because the fragment manager adds the
     * returned view to the container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(2131558597, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Field setup runs before the listeners, so the next button is already disabled when the
        // text watcher is added.
        setupFirstNameField()
        setupFirstNameListeners()
        syncActivityState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Disables the next button, filters and focuses the field, sets the hint and lets the
     * IME action press the next button (only while it is enabled).
     */
    private fun setupFirstNameField() {
        // The button stays disabled until the watcher below sees non-blank text, so an empty field
        // cannot be submitted.
        setButtonEnabled(requireView().findViewById<Button>(R.id.frag_registration_first_name_btn_next), false)

        requireView().findViewById<EditText>(R.id.frag_registration_first_name_et_first_name).addNonLettersFilter()
        requireView().findViewById<EditText>(R.id.frag_registration_first_name_et_first_name).requestFocus()
        requireView().findViewById<TextView>(R.id.frag_registration_first_name_tv_title).setLineSpacing(1.5f, 1.5f)
        requireView().findViewById<EditText>(R.id.frag_registration_first_name_et_first_name).setHint(
            getString(2131886411).uppercase(Locale.getDefault()),
        )

        // IME action presses the next button when it is enabled.
        requireView().findViewById<EditText>(R.id.frag_registration_first_name_et_first_name)
            .setOnEditorActionListener(
                TextView.OnEditorActionListener { _, _, _ ->
                    if (requireView().findViewById<Button>(R.id.frag_registration_first_name_btn_next).isEnabled) {
                        requireView().findViewById<Button>(R.id.frag_registration_first_name_btn_next).performClick()
                    }
                    // Returning true consumes every IME action, including when the button is
                    // disabled, so the keyboard does not run its default action.
                    true
                },
            )
    }

    /**
     * Wires all click and text-watcher listeners.
     */
    private fun setupFirstNameListeners() {
        // Back arrow.
        requireView().findViewById<ImageView>(R.id.frag_registration_first_name_iv_back).setOnClickListener {
            // With no registration activity the back arrow does nothing.
            val pressedRegistrationActivity = registrationActivity ?: return@setOnClickListener
            pressedRegistrationActivity.onBackPressed()
        }

        requireView().findViewById<TextView>(
            R.id.frag_registration_first_name_tv_own_already_registered,
        ).setOnClickListener {
            registrationActivity?.goToLogin()
        }

        // Next — sends the cleaned-up name.
        requireView().findViewById<Button>(R.id.frag_registration_first_name_btn_next).setOnClickListener {
            // The name is read from the field when the button is clicked. The text is passed
            // through trimAndCollapseSpaces and gets its first letter capitalized before it goes
            // to the presenter.
            registrationActivity?.applyStepData(
                mapOf(
                    RegistrationPresenter.RegistrationField.NAME to
                        requireView().findViewById<EditText>(R.id.frag_registration_first_name_et_first_name).text.toString().trimAndCollapseSpaces()
                            .replaceFirstChar { it.titlecase() },
                ),
            )
        }

        // Text watcher — enables the next button while the text is not blank.
        requireView().findViewById<EditText>(R.id.frag_registration_first_name_et_first_name)
            .addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        x: Int,
                        y: Int,
                        z: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        x: Int,
                        y: Int,
                        z: Int,
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Whitespace-only text such as "   " is blank, so it keeps the next button
                        // disabled.
                        setButtonEnabled(requireView().findViewById<Button>(
                            R.id.frag_registration_first_name_btn_next,
                        ), !s.toString().isBlank())
                    }
                },
            )
    }

    private fun syncActivityState() {
        // Both tracking calls are skipped when no registration activity is attached. When it is
        // attached, register-open is sent before register-load.
        registrationActivity?.let { activity ->
            activity.getAccountTracker().trackRegisterOpen()
            activity.getAccountTracker().trackRegisterLoad(
                activity.getCurrentFragmentName(),
                activity.getOriginScreen(),
            )
        }
    }
}
