/*
 * Runs a multi-screen sign-up wizard that shows an ordered list of step fragments one at a time.
 * Each step hands its values to the shared presenter through applyStepData, and finishing the last
 * step calls presenter.startRegistration. The fragment back stack depth decides which list entry
 * is pushed next, while currentStep and currentFragmentName mirror it for back navigation,
 * tracking and presenter callbacks. Launch extras pick which identity step, CPF or email, is
 * spliced in at index 2, and a reordered relaunch rewinds and splices again.
 */
package amaro.amaroandroid.Areas.Account.Register.hybris.presentation

import amaro.amaroandroid.R
import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.Utils.BaseActivity
import amaro.amaroandroid.Utils.SectionPreferences
import amaro.amaroandroid.Areas.Login.hybris.LoginActivity
import amaro.amaroandroid.Areas.Account.analytics.RegisterAnalytics
import amaro.amaroandroid.Areas.cart.CartContract
import amaro.amaroandroid.Areas.cart.CartViewModelProvider
import amaro.amaroandroid.Areas.cart.DaggerCartComponent
import amaro.amaroandroid.Areas.checkout.coupon.FooterViewModelProvider
import amaro.amaroandroid.analytics.EventTracker

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import android.widget.TextView

class RegistrationActivity : BaseActivity(), RegistrationNavigator {


    /**
     * Index into fragments of the step on screen; 0 is the first-name step, where back ends the
     * activity instead of popping.
     */
    private var currentStep = 0
    /**
     * Launch extra naming the identity method; its lowercase form is reported as the country and
     * it is saved as user_id on submit.
     */
    private var idMethod: String? = null
    /**
     * Set only by a relaunch carrying FLAG_ACTIVITY_REORDER_TO_FRONT, and read by finish().
     */
    private var bringToFrontOnFinish = false
    /**
     * Positions shift at runtime: addStepForId inserts at index 2 and toggleExtraFragment inserts
     * after the current step.
     */
    private val fragments =
            mutableListOf<RegistrationStepFragment>(FirstNameFragment(), RegistrationSurnameFragment(), PasswordFragment())
    private val presenter: RegistrationPresenter = RegistrationPresenter(this)
    private val accountTracker = RegisterAnalytics(this)
    /**
     * One shared instance, so contains and remove in toggleExtraFragment find it by identity.
     */
    private val extraFragment = RegistrationCountryFragment()
    private var currentFragmentName = "unknown"

    /**
     * For example, the four-entry list FirstName, Surname, Email, Password is complete once four
     * back stack entries exist.
     */
    private val isAllStepsShown: Boolean
        get() = supportFragmentManager.backStackEntryCount == fragments.size


    /**
     * Set by the Dagger injection in onCreate, so submitRegistration must not run before it.
     */
    lateinit var cartViewModel: CartContract

    /**
     * Pops one screen at a time; it stops because the list always starts with a FirstNameFragment
     * at index 0.
     */
    private fun rewindToLoginStep() {
        while (fragments[currentStep] !is FirstNameFragment) {
            popStep()
        }
    }

    /**
     * The name is read after decrementing, so it names the step that becomes visible.
     */
    private fun popStep() {
        currentStep--
        supportFragmentManager.popBackStack()
        currentFragmentName = fragments[currentStep].javaClass.simpleName
    }

    /**
     * Drops identity or country steps from an earlier call so a new method does not stack a second
     * one, and blanks the values those steps collected.
     */
    private fun clearPendingSteps() {
        val it = fragments.iterator()
        while (it.hasNext()) {
            when (it.next()) {
                is CpfRegistrationFragment, is RegistrationEmailFragment, is RegistrationCountryFragment -> {
                    it.remove()
                }
            }
        }
        presenter.putValue(RegistrationPresenter.RegistrationField.CPF, "")
        presenter.putValue(RegistrationPresenter.RegistrationField.EMAIL, "")
        presenter.putValue(RegistrationPresenter.RegistrationField.IS_FOREIGNER, false)
    }

    /**
     * Does nothing unless both extras are present, which leaves the three base steps. EMAIL means
     * the email is known, so CPF is asked next. CPF or any other method stores the data as CPF,
     * marks the user as not foreign and asks for email.
     */
    private fun addStepForId(stepId: String?, data: Any?) {

        if (stepId != null && data != null) {
            idMethod = stepId
            clearPendingSteps()

            val step: RegistrationStepFragment = when (stepId) {
                // With the email known, the order becomes FirstName, Surname, Cpf, Password.
                RegistrationPresenter.RegistrationField.EMAIL.name -> {
                    presenter.putValue(RegistrationPresenter.RegistrationField.EMAIL, data)
                    CpfRegistrationFragment()
                }
                RegistrationPresenter.RegistrationField.CPF.name -> {
                    presenter.putValue(RegistrationPresenter.RegistrationField.CPF, data)
                    presenter.putValue(RegistrationPresenter.RegistrationField.IS_FOREIGNER, false)
                    RegistrationEmailFragment()
                }
                else -> {
                    presenter.putValue(RegistrationPresenter.RegistrationField.CPF, data)
                    presenter.putValue(RegistrationPresenter.RegistrationField.IS_FOREIGNER, false)
                    RegistrationEmailFragment()
                }


            }
            // With method CPF the order becomes `FirstNameFragment`,
            // `RegistrationSurnameFragment`, `RegistrationEmailFragment`,
            // `PasswordFragment`.
            fragments.add(2, step)
        }

    }

    /**
     * Pushes the entry at index backStackEntryCount, the one after the step on screen, and removes
     * the shown step so only one step view stays attached. Popping the back stack reverses both.
     * runCatching swallows any exception, such as an index past the list end, and then nothing new
     * is shown.
     */
    private fun showCurrentStep() {

        runCatching {

            val tx = supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out)
            if (supportFragmentManager.backStackEntryCount > 0) {
                tx.remove(fragments[supportFragmentManager.backStackEntryCount - 1])
            }

            // commit() is asynchronous, so backStackEntryCount on this and the following lines
            // still gives the index of the step being added.
            tx.add(R.id.act_registration_root, fragments[supportFragmentManager.backStackEntryCount])
                    .addToBackStack(fragments[supportFragmentManager.backStackEntryCount].javaClass.simpleName)
                    .commit()

            fragments[supportFragmentManager.backStackEntryCount].setPresenter(presenter)
            currentFragmentName = fragments[supportFragmentManager.backStackEntryCount].javaClass.simpleName

        }
    }

    /**
     * A step calls this when its input is done. Example: on Surname, with 2 entries pushed from a
     * 4-step list, currentStep goes from 1 to 2 and index 2 is pushed. On the last step,
     * registration starts instead.
     */
    fun applyStepData(map: Map<RegistrationPresenter.RegistrationField, Any?>) {
        for ((key, value) in map) {
            presenter.putValue(key, value)
        }

        if (isAllStepsShown) {
            presenter.startRegistration()
        } else {
            currentStep++
            showCurrentStep()
        }
    }

    //RegistrationNavigator
    override fun getCountry(): String = idMethod?.lowercase() ?: "unknown"

    /**
     * INVISIBLE keeps the bar's space in the layout.
     */
    override fun setLoading(status: Boolean) {
        if (status) {
            findViewById<ProgressBar>(R.id.act_registration_pb_loading).visibility = View.VISIBLE
        } else {
            findViewById<ProgressBar>(R.id.act_registration_pb_loading).visibility = View.INVISIBLE
        }
    }

    /**
     * The NAME value must be a String, or the cast throws.
     */
    override fun showSuccess() {
        val firstName = presenter.getValue(RegistrationPresenter.RegistrationField.NAME) as String
        val intent = Intent()

        intent.putExtra("arg_first_name", firstName)
        intent.putExtra("arg_id_method", getCountry())
        intent.putExtra("arg_is_first_login", true)
        intent.putExtra("arg_origin_screen", getOriginScreen())

        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Returns whichever step is current, not necessarily a CPF step.
     */
    override fun getCpfView(): RegistrationStepFragment {
        return fragments[currentStep]
    }

    /**
     * Assumes the current step is a PasswordFragment; on any other step the cast throws.
     */
    override fun onRegistrationComplete() {
        val passwordFragment = fragments[currentStep] as PasswordFragment
        passwordFragment.showWarning(true)
        passwordFragment.setSubmitEnabled(true)
    }

    override fun sendSubmitResponseEvent(success: Boolean, error: String?) {
        accountTracker.trackRegisterResponse(getCurrentFragmentName(), getCountry(), getProgressText(), success, error)
    }

    /**
     * Overwrites any tokens already stored in the user section.
     */
    override fun onFieldChanged(accessToken: String?, refreshToken: String?) {
        SectionPreferences(this, "user").putString("ACCESS_TOKEN_KEY", accessToken)
        SectionPreferences(this, "user").putString("REFRESH_TOKEN_KEY", refreshToken)
    }

    override fun showMessage(value: String) {
        findViewById<TextView>(R.id.act_registration_tv_progress).text = getString(R.string.str_register_progress_title, value)
    }

    /**
     * Animates from the bar's current progress to step over 500 ms, slowing toward the end.
     */
    override fun setStep(step: Int) {
        ObjectAnimator.ofInt(findViewById<ProgressBar>(R.id.act_registration_pb), "progress", step).also {
            it.duration = 500
            it.interpolator = DecelerateInterpolator()
        }.start()
    }

    /**
     * Inserting right after the current step makes the country step the next one pushed, at most
     * once. Removing it before it is pushed shortens the list and so changes when isAllStepsShown
     * turns true.
     */
    fun toggleExtraFragment(shouldValidate: Boolean) {
        if (shouldValidate) {
            if (fragments.contains(extraFragment).not()) {
                fragments.add(currentStep + 1, extraFragment)
            }
        } else
            fragments.remove(extraFragment)
    }

    fun getAccountTracker() = accountTracker

    /**
     * Saves the profile fields and idMethod in the user preferences section, then logs a login
     * event.
     */
    override fun submitRegistration(firstName: String, lastName: String, email: String, cpf: String, amaroId: String) {
        cartViewModel.reloadCart()
        SectionPreferences(this, "user").also {
            it.putString("user_id", idMethod)
            it.putString("user_name", firstName)
            it.putString("user_surname", lastName)
            it.putString("user_email", email)
            it.putString("user_cpf", cpf)
            it.putString("amaro_id", amaroId)
        }
        EventTracker(this).also {
            it.login()
        }

    }

    fun getCurrentFragmentName(): String = currentFragmentName

    /**
     * The task is moved forward only when this activity was relaunched with REORDER_TO_FRONT and
     * is not the task root.
     */
    override fun finish() {
        super.finish()
        if (!isTaskRoot && bringToFrontOnFinish) {
            val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            am.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_NO_USER_ACTION)
        }

        overridePendingTransition(R.anim.fade_in, R.anim.slide_out)
    }

    fun getProgressText(): String = findViewById<TextView>(R.id.act_registration_tv_progress).text.toString()

    /**
     * The presenter's field code drives both the bar and the label, so the progress text sent to
     * analytics is built from the same number.
     */
    fun updateProgress() {
        val progress = presenter.getCurrentFieldCode()
        setStep(progress)
        showMessage(progress.toString())
    }

    // goes to login activity
    fun goToLogin() {
        accountTracker.trackAlreadyHaveAccount(getCurrentFragmentName(), getOriginScreen())
        Intent(this, LoginActivity::class.java).also {
            it.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            it.putExtra("extra_already_has_account", true)
            startActivityForResult(it, 500)
        }
        overridePendingTransition(R.anim.slide_in, R.anim.fade_out)
    }

    fun getOriginScreen(): String = intent.extras?.getString("extra_origin") ?: "unknown"

    /**
     * A successful login started from here also ends registration, passing the login data on to
     * this activity's caller when present.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 500 && resultCode == Activity.RESULT_OK) {
            if (data != null)
                setResult(Activity.RESULT_OK, data)
            finish()
        }

    }

    /**
     * At the first step back cancels the flow with an origin marker; otherwise it moves back one
     * screen.
     */
    override fun onBackPressed() {
        if (currentStep == 0) {
            val intent = Intent()
            intent.putExtra("arg_origin_screen", "registration")
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        } else popStep()
    }

    /**
     * The identity step is inserted before any step is pushed, so back stack depths match list
     * indices from the start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)
        DaggerCartComponent.builder()
                .setAppComponent(BaseApplication.from(this).videoComponent)
                .setModule(CartViewModelProvider(this))
                .setCheckoutModule(FooterViewModelProvider(this))
                .build().also { it.injectRegistrationComponent(this) }

        presenter.openAccountFlow(this)

        presenter.setFieldByName(intent.extras?.getString("extra_id_method"), intent.extras?.getString("extra_id_data"))
        addStepForId(intent.extras?.getString("extra_id_method"), intent.extras?.get("extra_id_data"))

        showCurrentStep()

    }

    /**
     * Only a relaunch that reorders this activity to the front restarts the flow, rewinding to the
     * first step and splicing in a step for the new extras.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out)
        if (intent.flags and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT != 0) {
            bringToFrontOnFinish = true
            rewindToLoginStep()
            addStepForId(intent.extras?.getString("extra_id_method"), intent.extras?.getString("extra_id_data"))
        }
    }
}
