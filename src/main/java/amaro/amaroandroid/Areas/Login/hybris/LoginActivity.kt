/*
 * Hosts the login flow as a stack of fragments in container_login. It starts with an
 * identification screen, then pushes the password screen once an identifier is confirmed, or a
 * recovery screen on request, through the two callback interfaces it implements. A successful
 * login ends the activity with RESULT_OK and an Intent carrying the first name, origin screen and
 * lowercased id method. The back button and the toolbar home button share one path that pops
 * pushed fragments before closing the activity.
 */
package amaro.amaroandroid.Areas.Login.hybris

import amaro.amaroandroid.R
import amaro.amaroandroid.Areas.Login.hybris.identify.IdentificationFragment
import amaro.amaroandroid.Areas.Login.hybris.identify.IdentificationFragment.Callbacks as IdentificationCallbacks
import amaro.amaroandroid.Areas.Login.hybris.injection.LoginFragment
import amaro.amaroandroid.Areas.Login.hybris.injection.LoginFragment.PasswordInteractionListener
import amaro.amaroandroid.Areas.Login.hybris.injection.presenter.RecoverFragment
import amaro.amaroandroid.common.setupBackButton
import amaro.amaroandroid.navigation.navigateWithTransitions
import amaro.amaroandroid.ui.hideKeyboard
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

class LoginActivity : AppCompatActivity(), IdentificationCallbacks, PasswordInteractionListener {
    private fun showInitialFragment() {
        val mainFragment = IdentificationFragment.newInstance()

        // caso possua a informação que o usuário já possui uma conta,
        // deve ser passada para o IdentificationFragment
        if (intent.extras != null) {
            val arguments = Bundle()
            // getBoolean returns false when the key is missing, so extras without this flag still
            // pass false to the fragment.
            arguments.putBoolean("extra_already_has_account", intent.extras!!.getBoolean("extra_already_has_account"))
            mainFragment.arguments = arguments
        }

        // Kept off the back stack, so back on the first screen closes the activity instead of
        // leaving an empty container.
        addFragment(mainFragment, false)
    }

    private fun setupToolbar() {
        (findViewById<View>(R.id.toolbar) as Toolbar).also {
            setSupportActionBar(it)
            setupBackButton(this, R.drawable.ic_back )
        }
    }

    override fun onIdentificationConfirmed(cpfOrEmail: String) {
        addFragment(LoginFragment.newInstance(cpfOrEmail))
    }

    override fun onForgotPasswordRequested() {
        addFragment(RecoverFragment())
    }

    override fun onLoggedIn(userFirstName: String, originScreen: String) {
        val it = Intent().apply {
            putExtra("arg_first_name", userFirstName)
            putExtra("arg_origin_screen", originScreen)
            val extras = intent.extras
            // Copied from the launching Intent with "unknown" as the default and then lowercased.
            // If the launching Intent has no extras, null is stored instead.
            putExtra("arg_id_method", extras?.getString("arg_id_method", "unknown")?.lowercase())
        }

        setResult(RESULT_OK, it)
        finish()
    }

    override fun onBackPressed() {
        val loginContainer = findViewById<FrameLayout>(R.id.container_login)
        hideKeyboard(loginContainer)
        // Pops only fragments that addFragment pushed; once none remain, the activity finishes
        // with a reverse slide.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
            overridePendingTransition(amaro.amaroandroid.R.anim.slide_in_left, amaro.amaroandroid.R.anim.slide_out_right)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_index)

        setupToolbar()

        // After recreation the fragment manager restores the existing fragments, so adding the
        // first screen again would stack a duplicate.
        if (savedInstanceState == null) {
            showInitialFragment()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun addFragment(fragment: Fragment, addToBackStack: Boolean = true) {
        navigateWithTransitions(
            supportFragmentManager,
            R.id.container_login,
            fragment,
            R.anim.slide_in_right to R.anim.slide_out_left,
            R.anim.slide_in_left to R.anim.slide_out_right,
            addToBackStack
        )
    }
}
