/*
 * Registration step that collects the user's e-mail, greets them by the name already in the store,
 * and asks EmailPresenter whether the address is taken before moving on. Typing strips spaces, and
 * the next button is enabled only for a valid address. Pressing it disables the button, shows
 * loading and calls checkEmail. The fragment is also the RegistrationStepView for that check: each
 * callback re-enables the button and stops loading, then reports a server error, reports the
 * address as taken, or passes the lowercased e-mail to the activity through applyStepData.
 */
package amaro.amaroandroid.Areas.Account.Register.hybris.presentation

import amaro.amaroandroid.R
import amaro.amaroandroid.Utils.EmailCpfPasswordValidator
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
import com.ixtatra.validator.EmailValidator
import java.util.Locale

class RegistrationEmailFragment : RegistrationStepFragment(), RegistrationStepView {

    /**
     * Created with the fragment itself as the view, so every checkEmail result comes back to the
     * three callbacks at the end of this class.
     */
    private val presenter3 = EmailPresenter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_registration_email, container, false)
    }

    /**
     * Set in setupListeners and detached in onDestroyView, so its watcher stays attached for the
     * lifetime of the view.
     */
    private lateinit var warningMessageManager: EmailCpfPasswordValidator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        initEmailView()

        setupListeners()

        trackPage("e-mail")
    }

    private fun initEmailView() {
        // Initialize Email view
        val store = presenter

        val name = store?.getValue(RegistrationPresenter.RegistrationField.NAME)

        // Without a name from the previous step, the user is sent to login instead.
        if (name != null) {
            requireView().findViewById<TextView>(R.id.frag_registration_email_tv_title).text = getString(R.string.registration_email_title, name)
            requireView().findViewById<TextView>(R.id.frag_registration_email_tv_title).setLineSpacing(1.5F,1.5F)
            requireView().findViewById<EditText>(R.id.frag_registration_email_et_email).requestFocus()
            requireView().findViewById<EditText>(R.id.frag_registration_email_et_email).hint = getString(R.string.frag_registration_email_placeholder).uppercase(Locale.getDefault())

            val nextButton = requireView().findViewById<Button>(R.id.frag_registration_email_btn_next)

            // The button starts disabled until the text watcher finds a valid address.
            setButtonEnabled(nextButton, false)
        } else {
            goToLogin()
        }
    }

    private fun setupListeners() {

        val activity = registrationActivity

        // Setup warning manager
        warningMessageManager = EmailCpfPasswordValidator(
            activity,
            requireView().findViewById(R.id.frag_registration_email_et_email),
            requireView().findViewById(R.id.frag_registration_email_tv_warning),
            EmailCpfPasswordValidator.ValidationType.EMAIL
        )
        warningMessageManager.attachWatcher()

        // Email button
        requireView().findViewById<Button>(R.id.frag_registration_email_btn_next).setOnClickListener {
            val nextButton = requireView().findViewById<Button>(R.id.frag_registration_email_btn_next)
            // Disabling the button blocks a second request while one is pending; every view
            // callback turns it back on.
            nextButton.isEnabled = false
            registrationActivity?.setLoading(true)
            presenter3.checkEmail(requireView().findViewById<EditText>(R.id.frag_registration_email_et_email).text.toString())
        }

        requireView().findViewById<EditText>(R.id.frag_registration_email_et_email).setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (requireView().findViewById<Button>(R.id.frag_registration_email_btn_next).isEnabled) {
                requireView().findViewById<Button>(R.id.frag_registration_email_btn_next).performClick()
            }
            true
        }

        requireView().findViewById<ImageView>(R.id.frag_registration_email_iv_back).setOnClickListener {
            registrationActivity?.onBackPressed()
        }

        requireView().findViewById<TextView>(R.id.frag_registration_email_tv_own_already_registered).setOnClickListener {
            registrationActivity?.goToLogin()
        }

        requireView().findViewById<EditText>(R.id.frag_registration_email_et_email).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                s?.let {

                    var str = s.toString()

                    if (s.contains(" ")) {

                        str = s.toString().replace(" ", "")

                        requireView().findViewById<EditText>(R.id.frag_registration_email_et_email).setTextKeepState(str)
                    }

                    warningMessageManager.showMessage(getString(R.string.frag_registration_email_invalid))

                    // The button is enabled only for non-empty text that EmailValidator accepts
                    // after spaces are stripped.
                    setButtonEnabled(requireView().findViewById<Button>(R.id.frag_registration_email_btn_next), it.isNotEmpty()
                                               && EmailValidator.isEmailValid(str))
                }
            }
        })
    }

    override fun onDestroyView() {
        warningMessageManager.detachWatcher()

        super.onDestroyView()
    }

    // RegistrationStepView Callbacks
    override fun onFailure() {
        // Network errors, unexpected server replies and unreadable error bodies all end here, with
        // a generic server message.
        val button = requireView().findViewById<View>(R.id.frag_registration_email_btn_next) as Button

        button.isEnabled = true

        registrationActivity?.setLoading(false)

        warningMessageManager.showError(getString(R.string.amaro_server_error_msg))
    }

    /**
     * Reached when the login service reports that the user does not exist. The e-mail is then
     * stored lowercased with the default locale.
     */
    override fun showProgress() {
        val button = requireView().findViewById<View>(R.id.frag_registration_email_btn_next) as Button
        button.isEnabled = true

        registrationActivity?.setLoading(false)

        registrationActivity?.applyStepData(mutableMapOf<RegistrationPresenter.RegistrationField, Any?>(RegistrationPresenter.RegistrationField.EMAIL to (requireView().findViewById<EditText>(R.id.frag_registration_email_et_email)).text.toString().lowercase(Locale.getDefault())))
    }

    /**
     * Reached on a "Bad credentials" error or a successful login; both are shown to the user as
     * the address already being taken.
     */
    override fun hideProgress() {
        val button = requireView().findViewById<View>(R.id.frag_registration_email_btn_next) as Button
        button.isEnabled = true

        registrationActivity?.setLoading(false)

        warningMessageManager.showError(getString(R.string.frag_registration_email_taken))
    }

}
