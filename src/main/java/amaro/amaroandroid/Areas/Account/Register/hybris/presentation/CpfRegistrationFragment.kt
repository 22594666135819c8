/*
 * Runs the CPF step of registration: it masks typed digits as xxx.xxx.xxx-xx, checks the complete
 * number with CPFValidator, and only then enables the next button. Pressing next strips the
 * separators and hands the digits to CpfPresenter, whose results come back through the CpfView
 * methods at the bottom. The text watcher, the isSettingText flag and previousLength work together
 * so that the fragment's own edits are not formatted again. A not-found result writes the CPF and
 * foreigner flag into the activity's step data and switches the extra step. Bad credentials or a
 * server error show a warning instead.
 */
package amaro.amaroandroid.Areas.Account.Register.hybris.presentation

import amaro.amaroandroid.R
import amaro.amaroandroid.Utils.EmailCpfPasswordValidator
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.ixtatra.validator.CPFValidator
import kotlinx.android.synthetic.main.fragment_registration_cpf.*

class CpfRegistrationFragment : RegistrationStepFragment(), CpfView {
    // Holds the text length before the current edit, captured in beforeTextChanged.
    // afterTextChanged compares against it to tell an insertion from a deletion.
    private var previousLength: Int = 0
    // Set just before each programmatic edit so the watcher's nested afterTextChanged skips
    // formatting, and that call clears it again. Without it, appending a separator would run
    // formatAfterInsert again on the new text.
    private var isSettingText = false

    // Assigned in setupListeners, called from onViewCreated. The presenter callbacks and
    // onDestroyView read it, so it must be set before any of them run.
    private lateinit var warningMessageManager: EmailCpfPasswordValidator

    // Built with this fragment as its view, so network results call back into onBadCredentials,
    // onUserNotFound or onServerError here.
    private val presenter2 = CpfPresenter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupHeader()
        setupListeners()
        trackPage("cpf")
    }

    private fun appendText(s: String) {
        isSettingText = true
        frag_registration_cpf_et_cpf.text.append(s)
        // Keeps the cursor at the end so the next digit lands after the separator.
        frag_registration_cpf_et_cpf.setSelection(frag_registration_cpf_et_cpf.text.length)
    }

    // Runs after each insertion and reacts only to the exact resulting length. Example: the third
    // digit gives "123", so a dot is appended. At 7 ("123.456") another dot follows, at 11
    // ("123.456.789") a dash, and at 14 ("123.456.789-01") the whole number is validated. Only the
    // first character is checked for being a digit.
    private fun formatAfterInsert(editable: Editable) {
        when {
            // ID: Remove characters other than digits
            Character.isDigit(editable.toString().first()).not() -> removeFirstCharacter()
            // ID: Use dot (.) symbol to format digits
            editable.length == 3 || editable?.length == 7 -> appendText(".")
            // ID: Use dash (-) symbol to format digits (xxx.xxx.xxx-xx)
            editable.length == 11 -> appendText("-")
            // ID: Validate input
            editable.length == 14 -> validateCpf()
        }
    }

    // Runs after any deletion and disables next, since a shortened CPF no longer passes
    // validation. A deletion that leaves length 3, 7 or 11 also drops the trailing digit, so
    // deleting the dot of "123." turns "123" into "12".
    private fun resetValidationState(editable: Editable) {
        // ID: Reset the input state if the length is equal to 3, 7, or 11
        when (editable.length) {
            3, 7, 11 -> removeLastCharacter()
        }
        // ID: Reset the button and the input state
        setButtonEnabled(frag_registration_cpf_btn_next, false)
        frag_registration_cpf_tv_warning.visibility = View.GONE
    }

    private fun removeLastCharacter() {
        isSettingText = true
        // setText replaces the whole content, which fires the watcher again. The flag set above
        // turns that pass into a no-op.
        frag_registration_cpf_et_cpf.setText(frag_registration_cpf_et_cpf.text.dropLast(1))
        frag_registration_cpf_et_cpf.setSelection(frag_registration_cpf_et_cpf.text.length)
    }

    private fun removeFirstCharacter() {
        isSettingText = true
        // Drops the leading character that formatAfterInsert found not to be a digit.
        frag_registration_cpf_et_cpf.setText(frag_registration_cpf_et_cpf.text.drop(1))
        frag_registration_cpf_et_cpf.setSelection(frag_registration_cpf_et_cpf.text.length)
    }

    private fun setupHeader() {
        // Without a presenter or a stored NAME value the title cannot be built, so either case
        // sends the user to login.
        presenter?.run {
            this.getValue(RegistrationPresenter.RegistrationField.NAME)?.let {
                frag_registration_cpf_tv_title.text = getString(R.string.registration_cpf_title, it)
                frag_registration_cpf_tv_title.setLineSpacing(1.5f, 1.5f)
                frag_registration_cpf_et_cpf.hint = getString(R.string.frag_registration_cpf_placeholder).uppercase()
                frag_registration_cpf_et_cpf.requestFocus()

                // The next button stays disabled until validateCpf accepts a complete number.
                setButtonEnabled(frag_registration_cpf_btn_next, false)
            } ?: run {
                goToLogin()
            }
        } ?: run {
            goToLogin()
        }
    }

    private fun setupListeners() {
        this@CpfRegistrationFragment.warningMessageManager = EmailCpfPasswordValidator(
            context = this.registrationActivity,
            targetEditText = this.frag_registration_cpf_et_cpf,
            feedbackTextView = this.frag_registration_cpf_tv_warning,
            validationType = EmailCpfPasswordValidator.ValidationType.CPF
        ).apply { attachWatcher() }

        this.frag_registration_cpf_btn_next.setOnClickListener {
            // Detaches the validator while the request runs and disables the button against
            // repeated taps. onBadCredentials and onUserNotFound attach the validator again and
            // enable the button.
            this@CpfRegistrationFragment.warningMessageManager.detachWatcher()
            registrationActivity?.setLoading(status = true)
            it.isEnabled = false

            with(frag_registration_cpf_et_cpf) {
                // Sends digits only, with the dots and the dash removed.
                this@CpfRegistrationFragment.presenter2.checkRegistration(id = this.text.toString().replace("-", "").replace(".", ""))
            }
        }

        this.frag_registration_cpf_iv_back.setOnClickListener {
            this@CpfRegistrationFragment.registrationActivity?.onBackPressed()
        }

        this.frag_registration_cpf_tv_own_already_registered.setOnClickListener {
            this@CpfRegistrationFragment.registrationActivity?.goToLogin()
        }

        frag_registration_cpf_et_cpf.setOnEditorActionListener { _, _, _ ->
            // ID: Keyboard action triggers the next button
            if (frag_registration_cpf_btn_next.isEnabled) {
                frag_registration_cpf_btn_next.performClick()
            }
            // Returning true consumes every editor action, whether or not the button was enabled.
            true
        }

        // Keeps the system from restoring the checkbox state, so a restore does not fire the
        // change listener below and toggle the extra step.
        frag_registration_cpf_cb_not_brazilian.isSaveEnabled = false

        // Each toggle asks the activity to switch the extra step with validation and records
        // IS_FOREIGNER as the new checked state.
        frag_registration_cpf_cb_not_brazilian.setOnCheckedChangeListener { compoundButton, isChecked ->
            this@CpfRegistrationFragment.registrationActivity?.toggleExtraFragment(shouldValidate = true)

            mutableMapOf<RegistrationPresenter.RegistrationField, Any?>().apply {
                this.put(RegistrationPresenter.RegistrationField.IS_FOREIGNER, isChecked)
            }.let { data ->
                this@CpfRegistrationFragment.registrationActivity?.applyStepData(data)
            }
        }

        // ID: Show error and enable/disable the button based on the entered string
        frag_registration_cpf_et_cpf.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Each text change sets the underline tint to the warning colour. validateCpf
                // replaces it with the error colour when the number is invalid.
                frag_registration_cpf_et_cpf.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(registrationActivity!!, R.color.warning_color)
                    )
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                previousLength = s?.length ?: 0
            }

            override fun afterTextChanged(editable: Editable?) {
                editable?.let {
                    // Empty text and programmatic edits are not formatted, but the flag is still
                    // cleared below.
                    if (it.isNotEmpty() && !isSettingText) {
                        // ID: Format the input if the previous length is lower than
                        // the current length
                        when {
                            previousLength < it.length -> formatAfterInsert(it)
                            else -> resetValidationState(it)
                        }
                    }
                    // ID: Update the state
                    isSettingText = false
                }
            }
        })
    }

    private fun validateCpf() {
        // CPFValidator receives only digits, so the mask separators are removed first.
        val cpf = frag_registration_cpf_et_cpf.text.toString().replace(".", "")
            .replace("-", "")

        if (CPFValidator.isCPFValid(cpf)) {
            setButtonEnabled(this.frag_registration_cpf_btn_next, true)
        } else {
            this.frag_registration_cpf_tv_warning.text = getString(R.string.error_invalid_cpf)
            // INVISIBLE rather than GONE hides the checkbox while the warning shows, without
            // shifting the layout.
            this.frag_registration_cpf_cb_not_brazilian.visibility = View.INVISIBLE
            this.frag_registration_cpf_tv_warning.visibility = View.VISIBLE
            frag_registration_cpf_et_cpf.backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(registrationActivity!!, R.color.validator_error)
                )
        }
    }

    override fun onServerError() {
        this.registrationActivity?.setLoading(status = false)

        // Clears the loading state and shows the message through the validator's error display.
        warningMessageManager.showError(getString(R.string.amaro_server_error_msg))
    }

    override fun onBadCredentials() {
        // Attaches the validator again after the click detached it, so typing validates again.
        warningMessageManager.attachWatcher()
        // ID: Enable back the button
        this.frag_registration_cpf_btn_next?.isEnabled = true

        this.registrationActivity?.setLoading(status = false)
        this.frag_registration_cpf_tv_warning?.text = getString(R.string.registration_generic_error)
        this.frag_registration_cpf_tv_warning?.visibility = View.VISIBLE
        this.frag_registration_cpf_cb_not_brazilian?.visibility = View.INVISIBLE
    }

    override fun onUserNotFound() {
        warningMessageManager.attachWatcher()
        // ID: Enable back the button
        this.frag_registration_cpf_btn_next.isEnabled = true

        this.registrationActivity?.setLoading(status = false)

        // ID: Update the step
        this.registrationActivity?.toggleExtraFragment(shouldValidate = false)

        mutableMapOf<RegistrationPresenter.RegistrationField, Any?>().apply {
            this.put(
                RegistrationPresenter.RegistrationField.CPF,
                this@CpfRegistrationFragment.frag_registration_cpf_et_cpf.text.toString()
                    .replace(".", "").replace("-", "")
            )
            this.put(RegistrationPresenter.RegistrationField.COUNTRY, "")
            this.put(RegistrationPresenter.RegistrationField.IS_FOREIGNER, false)
        }.let {
            this@CpfRegistrationFragment.registrationActivity?.applyStepData(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passes null rather than savedInstanceState, so the superclass restores nothing from
        // saved state.
        super.onCreate(null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_registration_cpf, container, false)

    override fun onDestroyView() {
        // Detaches the validator's watcher before the views it refers to are destroyed.
        warningMessageManager.detachWatcher()
        super.onDestroyView()
    }
}
