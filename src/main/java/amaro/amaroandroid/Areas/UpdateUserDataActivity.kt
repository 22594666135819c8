/*
 * Lets a signed-in user edit their profile and save it through the presenter, asking for the
 * password again when the email changes. onCreate sets up validators, a leave dialog and a
 * password dialog, then requests the stored profile. showUser keeps the loaded copy in userData
 * and fills the form. Save compares the form with that copy, validates it, and either submits at
 * once or first asks the presenter to check the new email. The presenter's view callbacks clear
 * the loading state, set field errors or open the password dialog, and userPwd and
 * passwordAttempted carry state between those callbacks.
 */
package amaro.amaroandroid.Areas

import amaro.amaroandroid.R
import amaro.amaroandroid.Areas.Login.hybris.injection.PasswordMaskTransformation
import amaro.amaroandroid.Utils.EmailCpfPasswordValidator
import amaro.amaroandroid.Utils.SectionPreferences
import amaro.amaroandroid.common.CartMenuActivity
import amaro.amaroandroid.common.HelpOrigin
import amaro.amaroandroid.common.setupBackButton
import amaro.amaroandroid.component.FancyEditText
import amaro.amaroandroid.dialog2.displayErrorDialog
import amaro.amaroandroid.hybris.common.UserResponse
import amaro.amaroandroid.ui.handleLoading
import amaro.amaroandroid.ui.resetFocus

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.ixtatra.validator.DateUtils
import com.ixtatra.validator.getEmailValidation
import com.ixtatra.validator.getEmptyValidation
import com.ixtatra.validator.getForeignPhoneValidation
import com.ixtatra.validator.getNonMandatoryBirthValidation
import com.ixtatra.validator.getPhoneValidation

import kotlinx.android.synthetic.main.activity_update_user_data.*

class UpdateUserDataActivity : CartMenuActivity(), MyAccountView {
    // Profile as loaded from the server. It is the baseline for hasUnsavedChanges and the source
    // of the current email, and it stays null until showUser runs.
    private var userData: UserUpdateData? = null
    private var leaveDialog: AlertDialog? = null
    private var passwordDialog: AlertDialog? = null
    // Created in setupPasswordDialog. showMessage and onDestroy use it, so the dialog must be
    // built before either runs.
    private lateinit var warningMsgManager: EmailCpfPasswordValidator
    private var loadingProgressBar: ProgressBar? = null
    // Password typed into the dialog, kept so that showSaved can log in again under the changed
    // email.
    private lateinit var userPwd: String
    // Chooses the onProfileSaved branch: false means the next call follows a password login, true
    // means it follows the committed update.
    private var passwordAttempted = false

    private val presenter = LoginPresenter(this)
    private val tracker = MyAccountAnalytics(this)

    // Builds the baseline from the server response. The birth date is converted from the server's
    // timestamp pattern to UTC, so it matches what buildUserModelFromForm yields from the form's
    // dd/MM/yyyy text.
    private fun buildUserModel(response: UserResponse): UserUpdateData {
        val birthDate = DateUtils.convertToUTC(response.birthDate, "yyyy-MM-dd'T'HH:mm:ss")
        return UserUpdateData(firstName = response.firstName, surname = response.lastName, email = response.uid, governmentId = response.cpf, birthdate = birthDate, phoneNumber = response.phone, ddi = "")
    }

    // Callers that submit pass the CPF field's isEnabled. fillForm disables that field once a CPF
    // is shown, so an existing CPF gives governmentId null. hasUnsavedChanges uses the default and
    // always reads the field.
    private fun buildUserModelFromForm(verifyForeignFlag: Boolean = true): UserUpdateData {
        val governmentId = if (verifyForeignFlag) act_update_user_data_et_cpf.textValue else null
        val birthDate = DateUtils.convertToUTC(act_update_user_data_et_birthdate.textValue, "dd/MM/yyyy")

        return UserUpdateData(firstName = act_update_user_data_et_name.textValue, surname = act_update_user_data_et_surname.textValue, email = act_update_user_data_et_email.textValue,
            birthdate = birthDate, governmentId = governmentId, phoneNumber = act_update_user_data_et_phone.textValue, ddi = "")
    }

    // Calls validate() on every FancyEditText child without stopping at the first failure, so
    // every field is checked. Children of other types are skipped by the safe cast.
    private fun isFormValid(): Boolean {
        var valid = true
        for (i in 0..act_update_user_data_root.childCount) {
            val field = act_update_user_data_root.getChildAt(i) as? FancyEditText
            if (field != null && !field.validate()) {
                valid = false
            }
        }
        return valid
    }

    // Writes each response value into the FancyEditText child whose id matches it. The CPF and
    // phone fields also change their rules according to foreignerFlag.
    private fun fillForm(response: UserResponse) {
        for (i in 0..act_update_user_data_root.childCount) {
            val child = act_update_user_data_root.getChildAt(i)
            if (child is FancyEditText) {
                when (child.id) {
                    R.id.act_update_user_data_et_birthdate ->
                        child.setText(DateUtils.convertToLocal(response.birthDate))
                    R.id.act_update_user_data_et_surname ->
                        child.setText(response.lastName)
                    R.id.act_update_user_data_et_name ->
                        child.setText(response.firstName)
                    R.id.act_update_user_data_et_email ->
                        child.setText(response.uid)
                    R.id.act_update_user_data_et_cpf -> {
                        // For foreigners the CPF field is hidden and any error on it is cleared,
                        // so it cannot block the form.
                        if (response.foreignerFlag) {
                            act_update_user_data_et_cpf.visibility = View.GONE
                            act_update_user_data_et_cpf.setValidationError(null)
                        } else {
                            act_update_user_data_et_cpf.setText(CpfFormatter.maskCpf(response.cpf))
                            // Once a masked CPF is shown, the field is locked. Its isEnabled state
                            // is what later leaves governmentId out of submitted models.
                            if (!TextUtils.isEmpty(act_update_user_data_et_cpf.textValue)) {
                                act_update_user_data_et_cpf.isEnabled = false
                            }
                        }
                    }
                }
            }
        }

        // force reset (remove warnings)
        act_update_user_data_et_phone.clearValidators()

        // Clearing the validators first means that filling the form again swaps the phone rule
        // instead of stacking it. Foreign numbers get no mask. Others get a mask for a two-digit
        // area code plus a nine-digit number.
        if (response.foreignerFlag) {
            act_update_user_data_et_phone.setMask(null)
            act_update_user_data_et_phone.addValidator(getForeignPhoneValidation(getString(R.string.feedback_error_invalid_info)))
        } else {
            act_update_user_data_et_phone.setMask("([00]) [00000]-[0000]")
            act_update_user_data_et_phone.addValidator(getPhoneValidation(getString(R.string.feedback_error_invalid_info)))
        }

        if (response.phone.isNotEmpty()) {
            // The phone is split on spaces, and only with three or more parts is the first part
            // used as a country code. Example: "+55 11 912345678" gives three parts, so the
            // country code is "+55" and the field text is "11 912345678". "11912345678" has one
            // part and is set unchanged.
            val fullNumber = response.phone.split(" ").takeIf { it.size > 2 }
            fullNumber?.let {
                fullNumber.firstOrNull()?.let { countryCode ->

                    act_update_user_data_et_phone.setText(response.phone.replace(countryCode, "").trim())
                    act_update_user_data_et_phone.setCountryCode(countryCode)
                } ?: act_update_user_data_et_phone.setText(response.phone)
            } ?: act_update_user_data_et_phone.setText(response.phone)
        }

        act_update_user_data_root.apply {
            // let the container take focus before the first field
            descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
            resetFocus()
        }
    }

    // Reads the access token saved under "user" and wraps it with the token_bearer string. It
    // needs userData to be loaded because of the non-null assertion. Loading stays visible until a
    // presenter callback turns it off.
    private fun submitUpdate() {
        val userInfo = SectionPreferences(this, "user").getString("ACCESS_TOKEN_KEY", "user", "")!!
        presenter.updateUserData(userData!!.email, getString(R.string.token_bearer, userInfo), buildUserModelFromForm(act_update_user_data_et_cpf.isEnabled))
        loadingFrameLayout.handleLoading(true)
    }

    private fun setupFormValidation() {
        act_update_user_data_et_name.addValidator(getEmptyValidation(getString(R.string.feedback_error_invalid_info)))
        act_update_user_data_et_surname.addValidator(getEmptyValidation(getString(R.string.feedback_error_invalid_info)))
        act_update_user_data_et_birthdate.addValidator(getNonMandatoryBirthValidation(getString(R.string.frag_registration_birthdate_invalid)))
        act_update_user_data_et_email.addValidator(getEmailValidation(getString(R.string.general_user_email)))

        // With no changes, the click goes straight to showSaved and returns before tracking the
        // submit. Otherwise the form must pass validation first.
        act_update_user_data_btn_save.setOnClickListener {
            if (!hasUnsavedChanges()) {
                showSaved()
                return@setOnClickListener
            } else {
                if (!isFormValid()) {
                    return@setOnClickListener
                }
                // A changed email is checked with the presenter before any update. The loading
                // overlay is shown here, and a callback clears it.
                if (presenter.isEmailChanged(userData!!.email, act_update_user_data_et_email.textValue)) {
                    loadingFrameLayout.handleLoading(true)
                    presenter.checkUserExists(act_update_user_data_et_email.textValue, changingEmail = false)
                } else {  //email wasn't changed, so only the update is needed
                    submitUpdate()
                }
            }

            tracker.trackProfileSubmit()
        }
    }

    // Built once in onCreate and not cancelable. setRefreshing shows it for non-CPF users and
    // onProfileSaved dismisses it.
    private fun setupPasswordDialog() {

        val dialogLayout = LayoutInflater.from(this).inflate(R.layout.password_alert, null)

        val closeButton = dialogLayout.findViewById<ImageView>(R.id.rect_close)
        val tvTitle = dialogLayout.findViewById<TextView>(R.id.rect_title)
        val tvHide = dialogLayout.findViewById<TextView>(R.id.rect_show)
        val etPwd = dialogLayout.findViewById<EditText>(R.id.rect_et_pwd)
        val button = dialogLayout.findViewById<Button>(R.id.rect_btn_pwd)
        val tvFeedback = dialogLayout.findViewById<TextView>(R.id.rect_input_error)
        loadingProgressBar = dialogLayout.findViewById<ProgressBar>(R.id.rect_progress)

        val builder = AlertDialog.Builder(this)
        builder.setView(dialogLayout).setCancelable(false)

        passwordDialog = builder.create()
        tvTitle.text = getString(R.string.rect_title)
        button.text = getString(R.string.login_btn_text)
        tvFeedback.text = getString(R.string.error_empty)
        tvFeedback.visibility = View.INVISIBLE
        tvHide.text = getString(R.string.show_text)

        etPwd.requestFocus()
        etPwd.hint = getString(R.string.frag_registration_password_placeholder).uppercase()
        etPwd.transformationMethod = PasswordMaskTransformation()
        // Binds the password field to tvFeedback, passing tvHide and the login button as the views
        // the validator manages. Its watcher stays attached until onDestroy.
        warningMsgManager = EmailCpfPasswordValidator(this, etPwd, tvFeedback, EmailCpfPasswordValidator.ValidationType.PASSWORD, hiddenViews = mutableListOf(tvHide), toggleButton = mutableListOf(button))
        warningMsgManager.attachWatcher()

        // Toggles between masked and plain text, using the label text itself as the current state.
        tvHide.setOnClickListener { view ->
            (view as TextView).apply {
                if (text.toString() == getString(R.string.show_text)) {
                    text = getString(R.string.hide_text)
                    etPwd.inputType = InputType.TYPE_CLASS_TEXT
                    etPwd.transformationMethod = null
                } else {
                    text = getString(R.string.show_text)
                    etPwd.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                    etPwd.transformationMethod = PasswordMaskTransformation()
                }

                // The typeface is set again after each inputType change, because switching to a
                // password input type can change the font.
                etPwd.typeface = Typeface.SANS_SERIF
                // Moves the cursor to the end after the change, and runCatching keeps a failing
                // setSelection from crashing the click.
                runCatching { etPwd.setSelection(etPwd.text.length) } //force cursor position to last pos
            }
        }

        // Logs in with the email loaded at start, not the edited one, so the current account is
        // checked. On failure showMessage hides the spinner and shows the message under the field.
        button.setOnClickListener {
            userPwd = etPwd.text.toString()
            loadingProgressBar?.visibility = View.VISIBLE
            presenter.login(email = userData?.email ?: "", pwd = etPwd.text.toString())
        }

        closeButton.setOnClickListener {
            passwordDialog?.dismiss()
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        // Upper-cases whatever title the action bar already has.
        supportActionBar?.title = supportActionBar?.title.toString().uppercase()
        setupBackButton(this, R.drawable.my_account_back)
    }

    // Shown by onBackPressed when the form differs from the loaded profile. Leave discards the
    // edits and finishes.
    private fun setupLeaveDialog() {
        val dialogLayout = LayoutInflater.from(this).inflate(R.layout.leave_alert, null)

        val closeButton = dialogLayout.findViewById<ImageView>(R.id.alert_leave_close)
        val tvTitle = dialogLayout.findViewById<TextView>(R.id.alert_leave_title)
        val btnLeft = dialogLayout.findViewById<Button>(R.id.alert_leave_leave)
        val btnRight = dialogLayout.findViewById<Button>(R.id.alert_leave_save)

        val builder = AlertDialog.Builder(this)
        builder.setView(dialogLayout).setCancelable(false)

        leaveDialog = builder.create()
        tvTitle.text = getString(R.string.leave_title)
        btnLeft.text = getString(R.string.leave)
        btnRight.text = getString(R.string.save)

        btnLeft.setOnClickListener {
            tracker.trackLeaveInformation("leave")
            leaveDialog?.dismiss()
            finish()
        }

        btnRight.setOnClickListener {
            tracker.trackLeaveInformation("save")
            // Runs the normal save click only while the save button is enabled, and the dialog
            // closes either way.
            if (act_update_user_data_btn_save.isEnabled) act_update_user_data_btn_save.performClick()
            leaveDialog?.dismiss()
        }

        closeButton.setOnClickListener {
            leaveDialog?.dismiss()
        }
    }

    // Stores the saved values in the "user" section. A null governmentId, which comes from a
    // locked CPF, is stored as an empty string.
    private fun saveUserPreferences(userModel: UserUpdateData) {
        val prefs = SectionPreferences(this, "user")
        prefs.putString("user_name", userModel.firstName)
        prefs.putString("user_surname", userModel.surname)
        prefs.putString("user_email", userModel.email)
        prefs.putString("user_cpf", userModel.governmentId.orEmpty())
        prefs.putString("user_birth", userModel.birthdate)
        prefs.putString("user_phone", userModel.phoneNumber)
    }

    // True only when a profile is loaded and compareTo against the current form returns exactly
    // -1.
    private fun hasUnsavedChanges() = userData != null && userData!!.compareTo(buildUserModelFromForm()) == -1

    // region Overrides
    override fun showMessage(msg: String?) {
        // A null message is tracked with a fixed fallback text but shows nothing in the dialog.
        tracker.trackSafetyResponse(msg ?: "Error while checking identity")

        loadingProgressBar?.visibility = View.INVISIBLE
        msg?.let {
            warningMsgManager.showError(it)
        }
    }

    // Stops loading and marks the CPF field for CPF users, or the email field otherwise, with the
    // dialog title text.
    override fun setSafetyEnabled(isCpfUser: Boolean) {
        loadingFrameLayout.handleLoading(false)
        val errorText = getString(R.string.dialog_title)
        val targetEditText: FancyEditText = if (isCpfUser) act_update_user_data_et_cpf else act_update_user_data_et_email
        targetEditText.setValidationError(errorText)
    }

    // Stops loading and marks the CPF or email field with the matching "already taken" error.
    override fun setProfileLoading(isCPF: Boolean) {
        loadingFrameLayout.handleLoading(false)
        val errorText = getString(if (isCPF) R.string.feedback_error_taken_cpf else R.string.feedback_error_taken_email)
        val targetEditText: FancyEditText = if (isCPF) act_update_user_data_et_cpf else act_update_user_data_et_email
        targetEditText.setValidationError(errorText)
    }

    // Stops loading and reports a fixed save error as a toast and to tracking.
    override fun showProfile() {
        loadingFrameLayout.handleLoading(false)
        val errMsg = "Error while saving data, please try again in a few moments."
        Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show()
        tracker.trackProfileResponse(errMsg)
    }

    // Reached both when nothing changed and after a save. With a changed email it logs in again
    // using the new email and the stored password. Otherwise it stores the form, returns the first
    // name to the caller and finishes.
    override fun showSaved() {
        tracker.trackProfileResponse()
        loadingFrameLayout.handleLoading(false)

        if (presenter.isEmailChanged(userData?.email ?: "", act_update_user_data_et_email.textValue)) {
            loadingFrameLayout.handleLoading(true)
            // log the user in again with the new email
            presenter.login(act_update_user_data_et_email.textValue, userPwd)

        } else { //finish activity if the email wasn't changed
            saveUserPreferences(buildUserModelFromForm(act_update_user_data_et_cpf.isEnabled))

            Intent().apply {
                putExtra("NAME_RESULT", act_update_user_data_et_name.textValue)
                setResult(RESULT_OK, this)
                finish()
            }
        }
    }

    // CPF users only get their CPF error cleared. Others get the email error cleared,
    // passwordAttempted reset and the password dialog opened, which starts the onProfileSaved
    // sequence.
    override fun setRefreshing(isCpfUser: Boolean) {
        loadingFrameLayout.handleLoading(false)

        if (isCpfUser) {
            act_update_user_data_et_cpf.setValidationError(null)
        } else {
            act_update_user_data_et_email.setValidationError(null)
            passwordAttempted = false
            passwordDialog?.show()
        }
    }

    // Stores both values under the token keys that submitUpdate and requestUserData read from the
    // "user" section.
    override fun showPersonalInfo(loggedUserId: String?, ecommUserId: String?) {
        SectionPreferences(this, "user").putString("ACCESS_TOKEN_KEY", loggedUserId)
        SectionPreferences(this, "user").putString("REFRESH_TOKEN_KEY", ecommUserId)
    }

    // The baseline is set before the form is filled, so hasUnsavedChanges compares the edits
    // against this response.
    override fun showUser(data: UserResponse) {
        userData = buildUserModel(data)
        fillForm(data)
        loadingFrameLayout.handleLoading(false)
    }

    override fun onProfileError() {
        // Skips the dialog while the activity is finishing.
        if (!isFinishing) displayErrorDialog()
    }

    override fun onProfileSaved() {
        // only if this method result is successful, we can show Save
        // IT CAN BE CALLED TWICE: FIRST TO CHECK USER INFO, THEN TO COMMIT CHANGES
        tracker.trackSafetyResponse()

        // This runs twice per save. The first call follows the password login: it sets
        // passwordAttempted, closes the dialog and submits the update. The second call follows the
        // committed update and saves preferences and finishes. passwordAttempted is reset each
        // time the password dialog is shown, so a new login takes the first branch again.
        if (passwordAttempted) {
            // Second call: the update has been committed, so the form is stored. governmentId
            // follows the CPF lock, as in submitUpdate.
            saveUserPreferences(buildUserModelFromForm(act_update_user_data_et_cpf.isEnabled))

            setResult(RESULT_OK)
            finish()
        } else {
            passwordAttempted = true
            loadingProgressBar?.visibility = View.INVISIBLE
            // The non-null assertion relies on setupPasswordDialog having run in onCreate.
            passwordDialog!!.dismiss()
            submitUpdate()
        }
    }

    override val origin: HelpOrigin = HelpOrigin.USERDATA
    // endregion

    override fun onBackPressed() {
        // Back is held only when hasUnsavedChanges is true, and the leave dialog then decides.
        if (hasUnsavedChanges())
            leaveDialog?.show()
        else
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_user_data)

        // Validators and both dialogs are set up before the profile request, so the fields already
        // have their rules when showUser fills them and warningMsgManager exists for onDestroy.
        setupToolbar()
        setupFormValidation()
        setupLeaveDialog()
        setupPasswordDialog()
        requestUserData()

        tracker.trackAccountData()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        // The super result is still returned after handling the home button.
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Detaches the password watcher set up in setupPasswordDialog.
        warningMsgManager.detachWatcher()
    }

    // Loads the profile with the email and token saved under "user". Missing values are passed as
    // empty strings, and loading stays on until showUser clears it.
    fun requestUserData() {
        val prefs = SectionPreferences(this, "user")

        val email = prefs.getString("user_email", "user", "")!!
        val userJwtToken = prefs.getString("ACCESS_TOKEN_KEY", "user", "")!!

        presenter.loadUserData(this, email, userJwtToken)
        loadingFrameLayout.handleLoading(true)
    }
}
