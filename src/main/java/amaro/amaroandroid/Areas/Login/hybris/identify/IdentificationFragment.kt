/*
 * Runs the login step where the user types an e-mail or CPF. A text watcher checks each edit,
 * enables the next button and arms a delayed warning, and a tap or the keyboard's next action
 * sends the text to IdentificationPresenter. The presenter answers through the LoginFormView
 * methods: showError() hands the identification to the host's Callbacks, showRecovery() either
 * relabels the button or opens RegistrationActivity, and showMessage shows feedback text. cpfMode
 * is set just before each submit and decides both the text sent and the registration method. A
 * successful registration result is passed on to the host activity, which is then finished.
 */
package amaro.amaroandroid.Areas.Login.hybris.identify

import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.R
import amaro.amaroandroid.Areas.Account.Register.hybris.presentation.RegistrationActivity
import amaro.amaroandroid.Areas.Account.Register.hybris.presentation.RegistrationPresenter
import amaro.amaroandroid.Areas.Account.analytics.RegisterAnalytics
import amaro.amaroandroid.Areas.Login.hybris.LoginFormView
import amaro.amaroandroid.ui.goneFadeOut
import amaro.amaroandroid.ui.invisibleFadeOut
import amaro.amaroandroid.ui.visibleFadeIn
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ixtatra.validator.CPFValidator
import com.ixtatra.validator.EmailValidator
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_login_identification.*

class IdentificationFragment : Fragment(), LoginFormView {

    companion object Factory {
        fun newInstance(): IdentificationFragment = IdentificationFragment()
    }

    // The host activity must implement this, since onAttach throws otherwise; it receives the
    // identification once the presenter reports a status with no error message.
    interface Callbacks {
        fun onIdentificationConfirmed(identification: String)
    }

    // True when the typed identification ends with a digit and is treated as a CPF
    private var cpfMode: Boolean = false

    @Inject
    lateinit var presenter: IdentificationPresenter

    private var listener: Callbacks? = null

    // Built on first use, so it takes the application context of whatever activity the fragment is
    // attached to at that moment.
    private val tracker by lazy { IdentifyAnalytics(context?.applicationContext) }

    // Trims the input and, in cpfMode, keeps only its digits, so a CPF typed with punctuation is
    // sent as digits; with no view it yields an empty string.
    private fun getIdentificationText(): String {
        return identificationEditText?.text?.trim()?.toString()
                ?.let { text -> if (cpfMode) CPFValidator.getDigitsOnly(text) else text } ?: ""
    }

    // E-mail is checked first, so text valid as both is reported as "email"; this value is used
    // only for the analytics calls.
    private fun getIdentificationType(): String {
        return if (EmailValidator.isEmailValid(getIdentificationText())) "email"
        else if (CPFValidator.isCPFValid(getIdentificationText())) "cpf"
        else "unknown"
    }

    // Read from the host activity's launching intent, so the same origin is reported on every
    // tracking call and passed to registration.
    private fun getOriginScreen(): String = activity?.intent?.getStringExtra("arg_origin_screen")
            ?: "unknown"

    // Builds the component from the application's videoComponent and a ViewModelLoader for this
    // context, then passes the fragment to onResult. It runs from onAttach, which comes before
    // onCreate reads the lateinit presenter.
    private fun injectDependencies(context: Context) {
        DaggerLoginFragmentComponent.builder()
                .setComponent(BaseApplication.from(context).videoComponent)
                .setViewModule(ViewModelLoader(context))
                .build()
                .onResult(this)
    }

    private fun submitIdentification() {
        // The button is enabled only while the text watcher finds a valid CPF or e-mail, so
        // invalid text is never submitted.
        if (nextButton?.isEnabled == true) {
            clearFeedback()
            presenter.onIdentificationSubmitted(getIdentificationText())
            tracker.trackSubmit(getOriginScreen(), getIdentificationType())
        }
    }

    private fun setNextButtonLabel() {
        nextButton.text = getString(R.string.next_button)
    }

    private fun setupNextButton() {
        nextButton.setOnClickListener {
            // cpfMode must be set before submitting, because getIdentificationText and
            // openRegistration both read it.
            cpfMode = identificationEditText.text.trim().last().isDigit()
            submitIdentification()

            // The button carries this label only after showRecovery relabeled it, so this tracks a
            // tap on the already-registered prompt.
            if (nextButton.text == getString(R.string.already_registered_button)) {
                RegisterAnalytics(requireActivity()).trackIdentifyLink(javaClass.simpleName, getOriginScreen())
            }

        }

    }

    private fun setupEditorActions() {
        identificationEditText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                // Same cpfMode rule as the button click; true is returned so the keyboard does not
                // also move focus.
                cpfMode = identificationEditText?.text?.trim()?.lastOrNull()?.isDigit() == true
                submitIdentification()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    private fun setupTextWatcher() {
        this.identificationEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s == null) return

                // setTextKeepState fires this watcher again with the spaceless text, and that
                // second pass runs the validation branch.
                if (s.toString().contains(" ")) {
                    identificationEditText.setTextKeepState(s.toString().replace(" ", ""))
                } else {
                    clearFeedback()
                    val cpfOrEmailIsValid = CPFValidator.isCPFValid(s.toString())
                            || EmailValidator.isEmailValid(s.toString())
                    setNextEnabled(cpfOrEmailIsValid)
                    // Every edit restarts the countdown, so the warning appears only after three
                    // seconds with no typing while the text is non-empty and invalid; valid text
                    // just cancels it.
                    errorTimer.cancel()
                    if (s.toString().isNotEmpty() && !cpfOrEmailIsValid) errorTimer.start()

                    // Any edit after the already-registered prompt restores the plain next label,
                    // so the next not-registered reply shows the prompt again.
                    if (nextButton.text == getString(R.string.already_registered_button)) {
                        setNextButtonLabel()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    // Sends the method, CPF or EMAIL by cpfMode, with the cleaned text and origin. Request code
    // 1002 is matched in onActivityResult.
    private fun openRegistration() {
        var identificationMethod: String = RegistrationPresenter.RegistrationField.CPF.name

        if (!cpfMode) {
           identificationMethod =  RegistrationPresenter.RegistrationField.EMAIL.name
        }

        val intent = Intent(context, RegistrationActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

        intent.putExtra("extra_id_method", identificationMethod)
        intent.putExtra("extra_id_data", getIdentificationText())
        intent.putExtra("extra_origin", getOriginScreen())

        startActivityForResult(intent, 1002)
        activity?.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_in_container)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // On success the host receives the first name, id method, origin and a first-login flag,
        // then closes. On any other result the returned extra_already_has_account flag picks the
        // title, and the screen is tracked as loaded from registration.
        if (requestCode == 500 || requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK){

                val name: String? = data?.extras?.getString("arg_first_name")
                val identifyMethod: String? = data?.extras?.getString("arg_id_method")
                val output: Intent = Intent()

                val finalOrigin = getOriginScreen()

                output.putExtra("arg_first_name", name)
                output.putExtra("arg_is_first_login", true)
                output.putExtra("arg_id_method", identifyMethod)
                output.putExtra("arg_origin_screen", finalOrigin)
                activity?.setResult(Activity.RESULT_OK, output)
                activity?.finish()
            } else{
                val showTitleForAccount: Boolean =
                        data?.extras?.getBoolean("extra_already_has_account") ?: false

                setTitleForAccount(showTitleForAccount)

                tracker.trackLoad("registration")
            }
        }

    }

    // Only these two titles decide showRecovery's branch, so both must go through this method.
    private fun setTitleForAccount(have: Boolean){
        titleTextView?.let {
            if (have) it.text = getString(R.string.title_already_registered_title_id)
            else it.text = getString(R.string.title_id)
        }
    }

    override fun showMessage(errMsg: Int) {
        showError(getString(errMsg))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectDependencies(context)
        // Injection runs before this check, so a host without Callbacks is rejected only after the
        // component is built.
        if (context !is Callbacks) {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
        listener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds this fragment as the view and starts observing the view model, so replies arriving
        // from now on reach the fragment.
        presenter.bindView(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_login_identification, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        // Cancelling keeps onFinish from calling showError after the fragment is destroyed.
        errorTimer.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()
        identificationEditText?.requestFocus()
    }

    // Listeners are set here because the synthetic view references exist only after inflation; the
    // argument flag picks the first title.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleTextView.setLineSpacing(1.5f, 1.5f)
        setupTextWatcher()
        setupNextButton()
        setupEditorActions()
        arguments?.let {
            val showTitle = it.getBoolean("extra_already_has_account", false)
            setTitleForAccount(showTitle)
        }

        tracker.openScreen()
        tracker.trackLoad(getOriginScreen())

    }

    override fun showError() {
        // Reached for statuses without an error message, such as OK or USER_EXIST; the trimmed
        // identification goes to the host and the response is tracked as a success.
        listener?.onIdentificationConfirmed(getIdentificationText())
        tracker.trackResponse(getOriginScreen(), getIdentificationType(), true, null)
    }

    // With title_id showing, or after the already-registered prompt under the already-registered
    // title, registration opens at once. Otherwise the first not-registered reply shows feedback
    // and relabels the button, and a second submit opens registration.
    override fun showRecovery() {
        if (titleTextView.text == getString(R.string.title_id) ||
                (nextButton.text == getString(R.string.already_registered_button) && titleTextView.text == getString(R.string.title_already_registered_title_id))) {
            openRegistration()
        }else{
            showError(getString(R.string.feedback_not_registered))
            nextButton.text = getString(R.string.already_registered_button)
        }
        tracker.trackResponse(getOriginScreen(), getIdentificationType(), false, "usuário não cadastrado")

    }

    override fun clearFeedback() {

        // Fades out only when shown, so repeated calls during typing cause no extra animation.
        if (feedbackTextView?.visibility == View.VISIBLE) {
            feedbackTextView?.invisibleFadeOut()
        }

    }

    override fun showError(errorMessage: String) {
        feedbackTextView?.visibleFadeIn()
        feedbackTextView?.text = errorMessage
        // The tracked reason is always the unknown-error string, whatever message is displayed.
        tracker.trackResponse(getOriginScreen(), getIdentificationType(), false, getString(R.string.error_login_unknown_error_message))
    }

    fun setNextEnabled(enabled: Boolean) {
        // Skipped while detached, since the colors need an activity context.
        activity?.let {
            nextButton.isEnabled = enabled

            if (enabled) nextButton.setBackgroundColor(ContextCompat.getColor(it, R.color.colorPrimary))
            else nextButton.setBackgroundColor(ContextCompat.getColor(it, R.color.color_dddddd))
        }
    }

    // The presenter calls this when loading ends: the next button fades back in and the progress
    // bar is hidden.
    override fun showLoading() {
        nextButton?.visibleFadeIn()
        progressBar?.goneFadeOut()
    }

    // Called while loading: the button fades out and the progress bar fades in.
    override fun hideLoading() {
        nextButton?.invisibleFadeOut()
        progressBar?.visibleFadeIn()
    }

    // Warns about an invalid e-mail or CPF once the input stays invalid for three seconds
    private val errorTimer: CountDownTimer = object : CountDownTimer(3000, 1000) {
        // Ticks are ignored; only the end of the three seconds matters.
        override fun onTick(millisUntilFinished: Long) {

        }

        // Shows the fixed warning through showError, so it is also tracked as a failed response.
        override fun onFinish() {
            showError("Atenção: e-mail ou CPF inválidos")
        }
    }

}
