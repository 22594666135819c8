/*
 * Base class for each registration step. It binds to the hosting RegistrationActivity in onCreate
 * and gets the shared form store when the activity pushes it. Through these two references it
 * offers subclasses page tracking, button styling and a shortcut to login. Hosting it in any other
 * activity makes the cast in onCreate throw.
 */
package amaro.amaroandroid.Areas.Account.Register.hybris.presentation

import amaro.amaroandroid.R
import amaro.amaroandroid.Areas.Login.hybris.LoginActivity

import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

open class RegistrationStepFragment : Fragment() {

    /**
     * Stays null until onCreate, so helpers called earlier do nothing.
     */
    private var activity: RegistrationActivity? = null
    private var store: RegistrationFormStore? = null

    protected fun trackPage(pageName: String) {
        activity?.also {
            it.getAccountTracker().trackRegisterStep(pageName, it.getOriginScreen(), it.getProgressText())
        }
    }

    /**
     * Enabled buttons get the primary color and disabled ones the divider color; with no host,
     * neither state nor color changes.
     */
    fun setButtonEnabled(button: Button, enabled: Boolean) {

        activity?.also { act ->
            val context = act.applicationContext

            button.isEnabled = enabled
            if (enabled)
                button.setBackgroundColor(ContextCompat.getColor(context, R.color.material_col_primaryColor))
            else
                button.setBackgroundColor(ContextCompat.getColor(context, R.color.material_col_divider))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getActivity() != null)
            activity = getActivity() as RegistrationActivity


    }

    /**
     * Refreshes the wizard progress each time a step becomes visible, including after popping
     * back.
     */
    override fun onResume() {
        super.onResume()
        activity?.updateProgress()
    }

    open fun setPresenter(presenter: RegistrationFormStore) {
        this.store = presenter
    }

    protected val presenter: RegistrationFormStore? get() = store
    protected val registrationActivity: RegistrationActivity? get() = activity

    /**
     * Unlike the activity's goToLogin, this opens login without waiting for a result and ends
     * registration at once.
     */
    protected fun goToLogin() {
        context?.let { it.startActivity(Intent(it, LoginActivity::class.java)) }
        activity?.finish()
    }
}
