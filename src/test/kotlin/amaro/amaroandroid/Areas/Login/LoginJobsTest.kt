package amaro.amaroandroid.Areas.Login

import amaro.amaroandroid.AppTestRunner
import amaro.amaroandroid.Areas.Account.Register.hybris.presentation.RegistrationActivity
import amaro.amaroandroid.Areas.Login.hybris.LoginActivity
import amaro.amaroandroid.Areas.home.HomeActivity
import amaro.amaroandroid.R
import amaro.amaroandroid.Screens
import amaro.amaroandroid.Session
import amaro.amaroandroid.Utils.SectionPreferences
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J29 to J31: logging in through the identification and password screens, password recovery and registration. */
/** The screen that a tap on this tab of Home's bottom bar opens. */
internal fun <T : Activity> openTab(
    tab: Int,
    home: HomeActivity = Screens.start(Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java))
): T {
    tap(home.findViewById<BottomNavigationView>(R.id.navigation).findViewById(tab))
    return Screens.next(home)!!
}

/** Taps a control as a user can: shown, enabled and, for a button or a link, with its text. */
internal fun tap(control: View) {
    assertTrue(control.resources.getResourceEntryName(control.id), control.isShown && control.isEnabled && (control !is TextView || control.text.isNotBlank()))
    control.performClick()
}

@RunWith(AppTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"], shadows = [MainThreadCallbacks::class])
class LoginJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** Signed out, the wishlist tab of Home sends the user to login, as the app does. */
    private fun openLogin(): LoginActivity = openTab(R.id.navigation_wishlist)

    private fun type(login: Activity, id: Int, text: String) {
        login.findViewById<EditText>(id).setText(text)
        tap(login.findViewById(R.id.nextButton))
        Screens.settle(3_000)
    }

    @Test
    fun logsInWithCpfAndPassword() {
        val login = openLogin()
        assertEquals("wishlist", login.intent.getStringExtra("arg_origin_screen"))
        // the empty first step offers "Continuar", disabled until an e-mail or CPF is typed
        val next = login.findViewById<TextView>(R.id.nextButton)
        assertEquals(app.getString(R.string.next_button), next.text.toString())
        assertTrue(!next.isEnabled)

        type(login, R.id.identificationEditText, "529.982.247-25")
        type(login, R.id.passwordEditText, "Senha123")

        assertTrue(login.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals("Ana", shadowOf(login).resultIntent.getStringExtra("arg_first_name"))
        assertEquals("ana@example.com", SectionPreferences(app, "user").getString("user_email", "user", ""))
    }

    @Test
    fun aWrongPasswordIsRefusedOnThePasswordScreen() {
        val login = openLogin()
        type(login, R.id.identificationEditText, "ana@example.com")
        type(login, R.id.passwordEditText, "Errada999")

        assertTrue(!login.isFinishing)
        assertEquals(app.getString(R.string.login_error_invalid_credentials), login.findViewById<TextView>(R.id.feedbackTextView).text.toString())
    }

    @Test
    fun recoversAForgottenPasswordByEmail() {
        val login = openLogin()
        type(login, R.id.identificationEditText, "ana@example.com")
        tap(login.findViewById(R.id.forgotPasswordTextView))
        Screens.settle(1_000)
        tap(login.findViewById(R.id.recoverButton))
        Screens.settle(3_000)

        val sent = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialogMessageTextView)
        assertEquals(app.getString(R.string.recover_password_sent_success), sent.text.toString())
    }

    /** Types into the step's field one key at a time, as the CPF step formats while typing. */
    private fun step(screen: Activity, field: Int, text: String, next: Int) {
        val input = screen.findViewById<EditText>(field)
        text.forEach { input.text.append(it.toString()) }
        screen.findViewById<TextView>(next).performClick()
        Screens.settle(2_000)
    }

    /** Each of these views is shown with a text. */
    private fun reads(screen: Activity, vararg ids: Int) = ids.forEach {
        val view = screen.findViewById<TextView>(it)
        assertTrue(screen.resources.getResourceEntryName(it), view.isShown && view.text.isNotBlank())
    }

    private fun openRegistration(email: String): RegistrationActivity {
        val login = openLogin()
        // an e-mail the shop does not know leads to registration
        type(login, R.id.identificationEditText, email)
        val registration = Screens.next<RegistrationActivity>(login)!!
        assertEquals(email, registration.intent.getStringExtra("extra_id_data"))
        reads(registration, R.id.frag_registration_first_name_tv_title, R.id.frag_registration_first_name_tv_own_already_registered)
        step(registration, R.id.frag_registration_first_name_et_first_name, "carla", R.id.frag_registration_first_name_btn_next)
        reads(registration, R.id.frag_registration_surname_tv_own_already_registered)
        step(registration, R.id.frag_registration_surname_et_surname, "dias", R.id.frag_registration_surname_btn_next)
        return registration
    }

    @Test
    fun anUnknownEmailRegistersANewAccount() {
        val registration = openRegistration("carla@example.com")
        reads(registration, R.id.frag_registration_cpf_cb_not_brazilian, R.id.frag_registration_cpf_tv_own_already_registered)
        step(registration, R.id.frag_registration_cpf_et_cpf, "12345678909", R.id.frag_registration_cpf_btn_next)
        reads(registration, R.id.frag_registration_password_tv_title, R.id.frag_registration_password_tv_rule_length,
            R.id.frag_registration_password_tv_rule_sequence, R.id.frag_registration_password_cb_notify)
        assertEquals("Mostrar", registration.findViewById<TextView>(R.id.frag_registration_password_tv_show_pwd).text.toString())
        // back from the password step shows the CPF step again, and the flow goes on from there
        registration.onBackPressed()
        Screens.settle(2_000)
        reads(registration, R.id.frag_registration_cpf_tv_own_already_registered)
        assertEquals("CpfRegistrationFragment", registration.getCurrentFragmentName())
        val cpf = registration.findViewById<EditText>(R.id.frag_registration_cpf_et_cpf)
        cpf.setText("")
        "1234".forEach { cpf.text.append(it.toString()) }
        // two backspaces take the 4, then the dot with the digit before it: the number keeps its start
        repeat(2) { cpf.text.delete(cpf.length() - 1, cpf.length()) }
        assertEquals("12", cpf.text.toString())
        step(registration, R.id.frag_registration_cpf_et_cpf, "345678909", R.id.frag_registration_cpf_btn_next)
        step(registration, R.id.frag_registration_password_et_password, "Carla2024", R.id.finishRegistrationButton)
        Screens.settle(2_000)

        assertEquals(Activity.RESULT_OK, shadowOf(registration).resultCode)
        assertEquals("Carla", shadowOf(registration).resultIntent.getStringExtra("arg_first_name"))
        assertEquals("carla@example.com", SectionPreferences(app, "user").getString("user_email", "user", ""))
        // the new account logs in with its password
        Session.signIn("carla@example.com", "Carla2024")
    }

    @Test
    fun aCpfAlreadyRegisteredIsRefusedOnTheCpfStep() {
        val registration = openRegistration("daniela@example.com")
        step(registration, R.id.frag_registration_cpf_et_cpf, "52998224725", R.id.frag_registration_cpf_btn_next)

        assertEquals(app.getString(R.string.registration_generic_error), registration.findViewById<TextView>(R.id.frag_registration_cpf_tv_warning).text.toString())
        assertTrue(!registration.isFinishing)
    }
}
