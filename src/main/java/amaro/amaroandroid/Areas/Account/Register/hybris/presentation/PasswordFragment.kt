/*
 * Runs the password step of registration: it inflates the layout, masks the field, builds a
 * validator that shares the warning and rule texts, and wires listeners that decide when the
 * finish button is enabled and what it submits. Every text change hides the warning, adjusts
 * letter spacing and re-checks the length, space and digit-run rules. Finish disables itself,
 * reports the submit to the account tracker and passes the password and checkbox state to the
 * activity's applyStepData. The show/hide toggle reads its own label to learn the current state.
 * onDestroyView detaches the validator's watcher before the view goes away.
 */
package amaro.amaroandroid.Areas.Account.Register.hybris.presentation

import amaro.amaroandroid.R
import amaro.amaroandroid.Areas.Login.hybris.injection.PasswordMaskTransformation
import amaro.amaroandroid.Utils.EmailCpfPasswordValidator

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import java.util.Locale

/**
 * Registration step that asks for the password and the notification opt-in.
 */
class PasswordFragment : RegistrationStepFragment() {
    /**
     * This is assigned in setupPasswordField, called from onViewCreated. Its watcher is attached
     * there and detached in onDestroyView.
     */
    private lateinit var warningMsgManager: EmailCpfPasswordValidator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(2131558598, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Field setup runs before listener setup, so the validator's watcher is added to the
        // EditText before this fragment's own watcher.
        setupPasswordField()
        setupPasswordListeners()
        trackPage("password")
    }

    override fun onDestroyView() {
        // The check stops an UninitializedPropertyAccessException if the view is torn down before
        // setupPasswordField has assigned the validator.
        if (this::warningMsgManager.isInitialized) {
            warningMsgManager.detachWatcher()
        }
        // The watcher is detached before super.onDestroyView, while the EditText still belongs to
        // this fragment's view.
        super.onDestroyView()
    }

    private fun setupPasswordField() {
        requireView().findViewById<TextView>(R.id.frag_registration_password_tv_title).setLineSpacing(1.5f, 1.5f)
        requireView().findViewById<EditText>(R.id.frag_registration_password_et_password).requestFocus()
        requireView().findViewById<EditText>(R.id.frag_registration_password_et_password).setHint(
            getString(2131886416).uppercase(Locale.getDefault()),
        )
        requireView().findViewById<EditText>(R.id.frag_registration_password_et_password)
            .transformationMethod = PasswordMaskTransformation()
        // The button starts disabled because an empty field fails the six-character rule, and only
        // the text watcher below or setSubmitEnabled turns it on.
        setButtonEnabled(requireView().findViewById<Button>(R.id.finishRegistrationButton), false)

        // The validator gets the same warning view and the two rule texts that showWarning
        // toggles, so both pieces of code change those views.
        warningMsgManager =
            EmailCpfPasswordValidator(
                context = registrationActivity,
                targetEditText = requireView().findViewById<EditText>(R.id.frag_registration_password_et_password),
                feedbackTextView = requireView().findViewById<TextView>(R.id.frag_registration_password_tv_warning),
                validationType = EmailCpfPasswordValidator.ValidationType.PASSWORD,
                hiddenViews =
                    listOf<View>(
                        requireView().findViewById<TextView>(
                            R.id.frag_registration_password_tv_rule_length,
                        ),
                        requireView().findViewById<TextView>(
                            R.id.frag_registration_password_tv_rule_sequence,
                        ),
                    ),
            )
        warningMsgManager.attachWatcher()
    }

    private fun setupPasswordListeners() {
        // Back arrow.
        requireView().findViewById<ImageView>(R.id.frag_registration_password_iv_back).setOnClickListener {
            // With no registration activity the tap does nothing.
            registrationActivity?.onBackPressed()
        }

        // Show/hide toggle.
        requireView().findViewById<TextView>(R.id.frag_registration_password_tv_show_pwd).setOnClickListener {
            // The label holds the state: if it reads the text that refreshPasswordVisibility sets
            // when masking, the password is hidden now and this tap reveals it, and any other
            // label masks it again.
            val isShowingPassword =
                requireView().findViewById<TextView>(R.id.frag_registration_password_tv_show_pwd).text == getString(2131886420)
            refreshPasswordVisibility(isShowingPassword)
        }

        // Finish — disables itself, tracks the submit and sends the fields.
        requireView().findViewById<Button>(R.id.finishRegistrationButton).setOnClickListener {
            // Disabling first means repeated taps or an IME press, which checks isEnabled, cannot
            // submit again until the text watcher or setSubmitEnabled turns the button back on.
            it.isEnabled = false

            // The two non-null assertions throw if the activity returns a null fragment name or
            // progress text, and with a null activity the whole call is skipped.
            registrationActivity?.getAccountTracker()?.trackRegisterSubmit(
                registrationActivity?.getCurrentFragmentName()!!,
                registrationActivity?.getOriginScreen(),
                registrationActivity?.getProgressText()!!,
            )

            // The password goes out exactly as typed, with no trimming, and the notification
            // opt-in goes out as a Boolean.
            registrationActivity?.applyStepData(
                mapOf(
                    RegistrationPresenter.RegistrationField.PASSWORD to
                        requireView().findViewById<EditText>(R.id.frag_registration_password_et_password).text.toString(),
                    RegistrationPresenter.RegistrationField.IS_NOTIFICATIONS_ENABLED to
                        requireView().findViewById<AppCompatCheckBox>(R.id.frag_registration_password_cb_notify).isChecked,
                ),
            )
        }

        // Done on IME.
        requireView().findViewById<EditText>(R.id.frag_registration_password_et_password)
            .setOnEditorActionListener(
                TextView.OnEditorActionListener { _, _, _ ->
                    if (requireView().findViewById<Button>(R.id.finishRegistrationButton).isEnabled) {
                        requireView().findViewById<Button>(R.id.finishRegistrationButton).performClick()
                    }
                    // Returning true marks every editor action as handled, even when the button
                    // was disabled and no click happened.
                    true
                },
            )

        // Text: hide the warning, widen the letter spacing while there is text, and enable the
        // finish button when the password has at least 6 chars, contains no spaces and does not
        // pass the digit-sequence checks (012345/123456/234567/345678/456789).
        requireView().findViewById<EditText>(R.id.frag_registration_password_et_password).addTextChangedListener(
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

                // Example: "pass123456" has 10 characters and no space but contains 123456, so
                // finish stays disabled, while "pass12345" contains none of the five six-digit
                // runs and enables it.
                override fun afterTextChanged(s: Editable?) {
                    // Any error shown earlier by showWarning(true) disappears as soon as the user
                    // edits the field.
                    showWarning(visible = false)
                    // A field that holds only spaces counts as blank here, so it keeps normal
                    // spacing.
                    refreshLetterSpacing(!s.isNullOrBlank())
                    // length > 5 means at least 6 chars. "abcdef" enables the button, while
                    // "abcde" (too short) and "abc de" (has a space) do not. The sequence check
                    // runs on both the text as typed and its trimmed form.
                    setButtonEnabled(requireView().findViewById<Button>(R.id.finishRegistrationButton),
                        s != null && s.length > 5 &&
                            !s.toString().contains(" ") &&
                            !Regex("012345|123456|234567|345678|456789").containsMatchIn(s.toString()) &&
                            !Regex("012345|123456|234567|345678|456789").containsMatchIn(s.toString().trim()),
                    )
                }
            },
        )
    }

    /**
     * Shows or hides the invalid-password warning; the show/hide toggle and the rule texts
     * take the opposite visibility.
     */
    fun showWarning(visible: Boolean) {
        // The warning is shown only while the fragment is attached, and runCatching turns a
        // failing getString into an empty message instead of an exception.
        if (visible && !isDetached) {
            warningMsgManager.showError(runCatching { getString(2131886364) }.getOrDefault(""))
            // INVISIBLE, not GONE, keeps each view's space in the layout, so swapping the warning
            // for the rule texts does not shift other views.
            view?.findViewById<TextView>(R.id.frag_registration_password_tv_warning)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.frag_registration_password_tv_show_pwd)?.visibility = View.INVISIBLE
            view?.findViewById<TextView>(R.id.frag_registration_password_tv_rule_length)?.visibility = View.INVISIBLE
            view?.findViewById<TextView>(R.id.frag_registration_password_tv_rule_sequence)?.visibility = View.INVISIBLE
        } else {
            // afterTextChanged reaches this branch on every edit, as does any call with visible =
            // true while the fragment is detached.
            view?.findViewById<TextView>(R.id.frag_registration_password_tv_warning)?.visibility = View.INVISIBLE
            view?.findViewById<TextView>(R.id.frag_registration_password_tv_show_pwd)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.frag_registration_password_tv_rule_length)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.frag_registration_password_tv_rule_sequence)?.visibility = View.VISIBLE
        }
    }

    /**
     * Enables or disables the finish button.
     */
    fun setSubmitEnabled(enabled: Boolean) {
        // This sets isEnabled directly instead of going through setButtonEnabled like the rest of
        // this class, and requireView throws if it is called after the view is destroyed.
        requireView().findViewById<Button>(R.id.finishRegistrationButton).isEnabled = enabled
    }

    /**
     * Widens the password field's letter spacing while it has text.
     */
    private fun refreshLetterSpacing(isPasswordVisible: Boolean) {
        // letterSpacing is measured in ems, so 1.0f adds one em between characters, and resetting
        // it to 0f on an empty field keeps the hint at normal spacing.
        if (isPasswordVisible) {
            requireView().findViewById<EditText>(R.id.frag_registration_password_et_password).letterSpacing = 1.0f
        } else {
            requireView().findViewById<EditText>(R.id.frag_registration_password_et_password).letterSpacing = 0f
        }
    }

    /**
     * Switches between shown and masked password: input type, transformation and toggle text,
     * keeping the cursor at the end.
     */
    private fun refreshPasswordVisibility(showPassword: Boolean) {
        if (showPassword) {
            // Plain text input together with a null transformation shows the real characters.
            requireView().findViewById<EditText>(R.id.frag_registration_password_et_password).inputType = EditorInfo.TYPE_CLASS_TEXT
            requireView().findViewById<TextView>(
                R.id.frag_registration_password_tv_show_pwd,
            ).text = getString(2131886414)
            requireView().findViewById<EditText>(R.id.frag_registration_password_et_password).transformationMethod = null
        } else {
            // The transformation is assigned after inputType, so PasswordMaskTransformation is the
            // masking that stays in effect.
            requireView().findViewById<EditText>(R.id.frag_registration_password_et_password).inputType = EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
            requireView().findViewById<TextView>(
                R.id.frag_registration_password_tv_show_pwd,
            ).text = getString(2131886420)
            requireView().findViewById<EditText>(R.id.frag_registration_password_et_password).transformationMethod = PasswordMaskTransformation()
        }
        // Moving the cursor to the end lets typing continue after the existing characters once the
        // display switches.
        requireView().findViewById<EditText>(R.id.frag_registration_password_et_password).setSelection(
            requireView().findViewById<EditText>(
                R.id.frag_registration_password_et_password,
            ).text.length,
        )

        // Track the show/hide toggle.
        registrationActivity?.getAccountTracker()?.trackPasswordVisibility(
            showPassword = showPassword,
            origin = registrationActivity?.getOriginScreen(),
        )
    }
}
