/*
 * Drives the password step of login for an account identifier passed in through newInstance. The
 * order of setup matters: onAttach injects the presenter and requires the host to implement
 * PasswordInteractionListener, onCreate attaches this view to the presenter and reads the
 * identifier, and onViewCreated wires up the input listeners. A submit goes to presenter.login,
 * and the presenter calls back into showMessage, showLoading/hideLoading or showErrorMessage.
 * showErrorMessage hands the user's first name to the host. Each step is also reported to
 * LoginAnalytics with the origin screen and the kind of credential.
 */
package amaro.amaroandroid.Areas.Login.hybris.injection

import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.R
import amaro.amaroandroid.Areas.Login.hybris.LoginView
import amaro.amaroandroid.ui.changeText
import amaro.amaroandroid.ui.goneFadeOut
import amaro.amaroandroid.ui.invisibleFadeOut
import amaro.amaroandroid.ui.visibleFadeIn
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.ixtatra.validator.CPFValidator
import com.ixtatra.validator.EmailValidator
import com.ixtatra.validator.PasswordValidator
import java.security.InvalidParameterException
import kotlinx.android.synthetic.main.fragment_password.*

class LoginFragment : Fragment(), LoginView {

    // Lazy, so the tracker is built on first use, which is in onViewCreated after onAttach, when
    // context is non-null.
    private val analytics by lazy { LoginAnalytics(context?.applicationContext) }

    // Read from the host activity's launch intent; if there is no activity or no extra, it falls
    // back to "unknown".
    private fun getOriginScreen() =
            activity?.intent?.getStringExtra("arg_origin_screen") ?: "unknown"

    private fun getPassword(): String {
        return passwordEditText.text.toString()
    }

    // Set in onCreate only when arguments exist, so a fragment not built through newInstance
    // leaves it unset, and any later read throws.
    private lateinit var cpfOrEmail: String

    interface PasswordInteractionListener {
        fun onLoggedIn(userFirstName: String, originScreen: String)
        fun onForgotPasswordRequested()
    }

    private var listener: PasswordInteractionListener? = null

    lateinit var presenter: LoginPresenter

    // The enabled check stops an IME Done from logging in while the password validator rejects the
    // text. Stale feedback is hidden before the new request.
    private fun submit() {
        nextButton?.let {
            if (!it.isEnabled) return
            hideFeedback()
            presenter.login(cpfOrEmail, getPassword())
            analytics.trackSubmit(getOriginScreen(), getCredentialType())
        }
    }

    private fun setupClickListeners() {
        nextButton?.setOnClickListener {
            submit()
        }
        forgotPasswordTextView.setOnClickListener {
            forgotPassword()
        }

        // The toggle's state is its own label: while it reads "show", a tap reveals the plain text
        // by clearing the transformation; otherwise it masks the text again.
        showPasswordTextView?.setOnClickListener {
            if (showPasswordTextView.text == getString(R.string.show)) {
                changeText(showPasswordTextView, getString(R.string.hide))
                passwordEditText.transformationMethod = null
                analytics.trackShowPassword(getOriginScreen(), getCredentialType())
            } else {
                changeText(showPasswordTextView, getString(R.string.show))
                passwordEditText.transformationMethod = PasswordMaskTransformation()
                analytics.trackHidePassword(getOriginScreen(), getCredentialType())
            }
        }
    }

    // Email is tested before CPF, so an input that passes both counts as "email"; one that passes
    // neither gives "unknown".
    private fun getCredentialType() =
            when {
                EmailValidator.isEmailValid(cpfOrEmail) -> "email"

                CPFValidator.isCPFValid(cpfOrEmail) -> "cpf"

                else -> "unknown"
            }

    private fun setupEditorAction() {
        // Only IME_ACTION_DONE is consumed, by returning true; other actions return false and keep
        // their default handling.
        passwordEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submit()
                true
            } else {
                false
            }
        }
    }

    private fun maskPassword() {
        passwordEditText.transformationMethod = PasswordMaskTransformation()
    }

    // On every edit, validity enables the next button, the show/hide toggle is usable only while
    // the text is non-empty, and any error text is hidden.
    private fun setupPasswordWatcher() {
        passwordEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setNextButtonEnabled(PasswordValidator.isPasswordValid(s.toString()))
                showPasswordTextView.isEnabled = s.toString().isNotEmpty()
                hideFeedback()
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
    }

    private fun forgotPassword() {
        analytics.trackRecoverLink(getOriginScreen(), getCredentialType())
        listener?.onForgotPasswordRequested()
    }

    // With no activity, the button is left untouched, because the color lookup needs a context.
    private fun setNextButtonEnabled(enabled: Boolean) {
        activity?.let { activityNonNull ->
            if (enabled) {
                nextButton.isEnabled = true
                nextButton.setBackgroundColor(ContextCompat.getColor(activityNonNull, R.color.nextButtonEnabled))
            } else {
                nextButton.isEnabled = false
                nextButton.setBackgroundColor(ContextCompat.getColor(activityNonNull, R.color.nextButtonDisabled))
            }
        }
    }

    // Turns the string resource id into text and routes it through showErrorMessage2, which also
    // logs the failed response.
    override fun showMessage(error: Int) {
        showErrorMessage2(getString(error))
    }

    fun hideFeedback() {
        if (feedbackTextView.isVisible) {
            feedbackTextView.invisibleFadeOut()
        }
    }

    // Each error shown here also sends a response event with success false and the displayed text.
    fun showErrorMessage2(errorMessage: String) {
        feedbackTextView.visibleFadeIn()
        feedbackTextView.text = errorMessage
        analytics.trackLoginResponse(getOriginScreen(), getCredentialType(), false, errorMessage)
    }

    // Shows the next button and removes the progress bar; hideLoading does the reverse.
    override fun showLoading() {
        nextButton.visibleFadeIn()
        progressBar.goneFadeOut()
    }

    override fun hideLoading() {
        nextButton.invisibleFadeOut()
        progressBar.visibleFadeIn()
    }

    // The component is built and bound before super.onCreate runs, because onCreate uses the
    // lateinit presenter. A host that does not implement the listener makes the attach fail with
    // RuntimeException.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        LoginComponentImpl
                .builder()
                .setAppComponent(BaseApplication.from(context).videoComponent)
                .setModule(LoginViewModelProvider(context))
                .build()
                .bind(this)

        if (context is PasswordInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnPasswordInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaching starts the presenter's observers, so view-model events reach this fragment
        // from here until onDestroy.
        presenter.attachView(this)
        arguments?.let {
            cpfOrEmail = it.getString(ARG_CPF_OR_EMAIL)
                    ?: throw InvalidParameterException(PARAM_CPF_OR_EMAIL_MUST_NOT_BE_NULL)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPasswordWatcher()
        setupClickListeners()
        setupEditorAction()
        maskPassword()
        analytics.trackScreenView()
        analytics.trackLoginLoad(getOriginScreen(), getCredentialType())
    }

    companion object {

        private const val ARG_CPF_OR_EMAIL = "arg_cpf_or_email"
        private const val PARAM_CPF_OR_EMAIL_MUST_NOT_BE_NULL = "cpfOrEmail must not be null"

        /**
         * The identifier goes into the arguments Bundle so that onCreate can read it back,
         * including when the fragment is recreated.
         */
        fun newInstance(cpfOrEmail: String): LoginFragment {
            return LoginFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_CPF_OR_EMAIL, cpfOrEmail)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Puts focus back on the password field on every resume.
        passwordEditText.requestFocus()
    }

    // The presenter calls this when the login state carries a user with a first name. It notifies
    // the host and records a successful response followed by the tracker's login call.
    override fun showErrorMessage(userFirstName: String) {
        listener?.onLoggedIn(userFirstName, getOriginScreen())
        analytics.trackLoginResponse(getOriginScreen(), getCredentialType(), true, null)
        analytics.login()
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the host means later callbacks reach nobody instead of a detached activity.
        listener = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in onCreate.
        presenter.detachView()
    }
}
