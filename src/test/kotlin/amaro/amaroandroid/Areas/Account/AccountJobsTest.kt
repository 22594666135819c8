package amaro.amaroandroid.Areas.Account

import amaro.amaroandroid.AppTestRunner
import amaro.amaroandroid.Areas.Account.notificationpreference.NotificationPreferenceActivity
import amaro.amaroandroid.Areas.Login.MainThreadCallbacks
import amaro.amaroandroid.Areas.Login.hybris.LoginActivity
import amaro.amaroandroid.Areas.Login.openTab
import amaro.amaroandroid.Areas.Login.tap
import amaro.amaroandroid.Areas.StatusEditText
import amaro.amaroandroid.Areas.UpdatePasswordActivity
import amaro.amaroandroid.Areas.UpdateUserDataActivity
import amaro.amaroandroid.Areas.home.HomeActivity
import amaro.amaroandroid.R
import amaro.amaroandroid.Screens
import amaro.amaroandroid.Session
import amaro.amaroandroid.Utils.SectionPreferences
import amaro.amaroandroid.component.FancyEditText
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J32 to J35: the account hub, logging out (also when the session expires), personal data and password. */
@RunWith(AppTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"], shadows = [MainThreadCallbacks::class])
class AccountJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** The Account tab of Home, as a signed-in user reaches the hub. */
    private fun openAccount(): AccountActivity = openTab<AccountActivity>(R.id.navigation_account).also { Screens.settle(2_000) }

    /** The hub's row at this position, scrolled into view. */
    private fun row(list: RecyclerView, position: Int): View {
        // A holder exists only for laid-out rows, so the list is scrolled first; a position that
        // still has none fails on !!.
        list.scrollToPosition(position)
        Screens.settle(300)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps the hub's row with this title and starts the screen it opens. */
    private fun <T : Activity> tapRow(account: AccountActivity, title: Int): T {
        // Position 0 and the last position are left out, so only the rows between them are
        // searched; the last holds the logout button. The sequence is lazy, so rows are scrolled
        // to only until a title matches, and first throws if none does.
        val list = account.findViewById<RecyclerView>(R.id.accountRecyclerView)
        (1 until list.adapter!!.itemCount - 1).asSequence().map { row(list, it) }
            .first { it.findViewById<TextView>(R.id.titleTextView).text == account.getString(title) }
            .performClick()
        // The activity the tapped row started; !! fails the test if it started none.
        return Screens.next(account)!!
    }

    private fun editPassword(screen: UpdatePasswordActivity, current: String, new: String) {
        // Fills both password fields and taps the send button; the caller reads the outcome.
        screen.findViewById<StatusEditText>(R.id.act_update_pwd_et_current).setText(current)
        screen.findViewById<StatusEditText>(R.id.act_update_pwd_et_new).setText(new)
        tap(screen.findViewById(R.id.act_update_pwd_btn))
        Screens.settle(3_000)
    }

    @Test
    fun hubWelcomesTheUserWithTheAccountMenu() {
        Session.signIn()
        val texts = Screens.texts(openAccount())
        // The texts serve as the failure message, showing what the hub did display.
        assertTrue(texts.toString(), texts.containsAll(listOf("Olá, Ana", "Meus pedidos")))
    }

    @Test
    fun savedNotificationSettingsLeaveTheWelcomeAsItWas() {
        Session.signIn()
        val account = openAccount()
        val preferences = tapRow<NotificationPreferenceActivity>(account, R.string.notification_preference_title)
        Screens.settle(3_000)
        val rows = preferences.findViewById<RecyclerView>(R.id.notificationRecyclerView)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.topicLayout).performClick()
        // leaving with the change asks first; the dialog's save keeps it and closes the screen
        preferences.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmButton).performClick()
        Screens.settle(3_000)
        assertEquals(Activity.RESULT_OK, shadowOf(preferences).resultCode)

        // The result is passed to the hub with the intent that started the preferences; the hub
        // must then not show the data-updated success message.
        shadowOf(account).receiveResult(preferences.intent, shadowOf(preferences).resultCode, shadowOf(preferences).resultIntent)
        Screens.back(account)
        assertFalse(Screens.shows(account, account.getString(R.string.feedback_success_data_updated)))
        // Called only to scroll back to position 0, so the welcome row is laid out before the
        // texts are read; the returned view is unused.
        row(account.findViewById(R.id.accountRecyclerView), 0)
        assertTrue(Screens.texts(account).toString(), Screens.texts(account).contains("Olá, Ana"))
    }

    @Test
    fun signedOutTheAccountTabAsksToSignIn() {
        val home = Screens.start<HomeActivity>(Intent(app, HomeActivity::class.java))
        // Signed out, the account tab opens the login instead, with account as the origin extra.
        val login = openTab<Activity>(R.id.navigation_account, home)
        assertTrue(login is LoginActivity)
        assertEquals("account", login.intent.getStringExtra("arg_origin_screen"))
        // closing the login without signing in leaves Home with Início marked
        login.onBackPressed()
        Screens.back(home)
        assertEquals(R.id.navigation_home, home.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId)
    }

    @Test
    fun logoutAfterConfirmingReturnsHomeSignedOut() {
        Session.signIn()
        val account = openAccount()
        val list = account.findViewById<RecyclerView>(R.id.accountRecyclerView)
        // The last row holds the logout button.
        row(list, list.adapter!!.itemCount - 1).findViewById<TextView>(R.id.logoutButton).performClick()
        Screens.settle(1_000)

        // The confirmation is a DialogFragment tagged alert; its dialog is cast to AlertDialog to
        // reach its buttons.
        val dialog = (account.supportFragmentManager.findFragmentByTag("alert") as DialogFragment).dialog as AlertDialog
        // the button that says "Sair" is the one that logs out
        val buttons = listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE).map { dialog.getButton(it) }
        // Matching by text keeps the test independent of which side the logout button sits on.
        buttons.first { it.text == account.getString(R.string.alert_dialog_logout) }.performClick()
        Screens.settle(1_000)

        val home = Screens.next<Activity>(account)!!
        assertTrue(home is HomeActivity)
        assertEquals("", SectionPreferences(app, "user").getString("user_email", "user", ""))
    }

    @Test
    fun anExpiredSessionLogsOutToHomeWithTheNotice() {
        Session.signIn()
        val account = openAccount()
        // the shop no longer knows the stored tokens, as after they expire
        SectionPreferences(app, "user").putString("ACCESS_TOKEN_KEY", "expired", "user")
        SectionPreferences(app, "user").putString("REFRESH_TOKEN_KEY", "expired", "user")
        // Opening the orders is the action that must lead to logout: the activity started next
        // from the orders screen is expected to be Home.
        val orders = tapRow<Activity>(account, R.string.my_orders_title)
        Screens.settle(3_000)

        val home = Screens.next<Activity>(orders)!!
        assertTrue(home is HomeActivity)
        // Home is told why, for its "session expired" notice
        assertTrue(home.intent.getBooleanExtra("EXTRA_IS_SESSION_INTERRUPTION", false))
        assertEquals("", SectionPreferences(app, "user").getString("user_email", "user", ""))
    }

    @Test
    fun editedPersonalDataIsSavedAndShownAgain() {
        Session.signIn("bruno@example.com", "Senha456")
        val account = openAccount()
        val data = tapRow<UpdateUserDataActivity>(account, R.string.my_data_title)
        Screens.settle(3_000)
        val surname = data.findViewById<FancyEditText>(R.id.act_update_user_data_et_surname)
        // The second seed user's surname, confirming the form loaded before it is edited.
        assertEquals("Lima", surname.textValue)
        // the screen shows its title and every field its label
        val texts = Screens.texts(data)
        assertTrue(texts.toString(), texts.containsAll(listOf("MEUS DADOS", "Nome", "Sobrenome", "E-mail", "CPF", "Data de nascimento", "Celular")))

        surname.setText("Lima Costa")
        tap(data.findViewById(R.id.act_update_user_data_btn_save))
        Screens.settle(3_000)
        // RESULT_OK marks an accepted save; reopening from the same hub must then show Lima Costa.
        assertEquals(Activity.RESULT_OK, shadowOf(data).resultCode)

        val again = tapRow<UpdateUserDataActivity>(account, R.string.my_data_title)
        Screens.settle(3_000)
        assertEquals("Lima Costa", again.findViewById<FancyEditText>(R.id.act_update_user_data_et_surname).textValue)
    }

    /** Bruno's "Meus dados" with these fields (id to text) changed, after a tap on "Salvar". */
    private fun saveMyData(vararg fields: Pair<Int, String>): UpdateUserDataActivity {
        // Always the second seed user, so the default user's e-mail counts as taken.
        Session.signIn("bruno@example.com", "Senha456")
        val data = tapRow<UpdateUserDataActivity>(openAccount(), R.string.my_data_title)
        Screens.settle(3_000)
        fields.forEach { (id, text) -> data.findViewById<FancyEditText>(id).setText(text) }
        tap(data.findViewById(R.id.act_update_user_data_btn_save))
        Screens.settle(3_000)
        return data
    }

    @Test
    fun anEmailTakenByAnotherAccountIsRefused() {
        val data = saveMyData(R.id.act_update_user_data_et_email to "ana@example.com")
        // The screen stays open and shows the taken-e-mail error.
        assertTrue(!data.isFinishing)
        assertTrue(Screens.texts(data).contains(app.getString(R.string.feedback_error_taken_email)))
    }

    @Test
    fun closingThePasswordDialogKeepsTheOldEmail() {
        val data = saveMyData(R.id.act_update_user_data_et_email to "bruno.lima@example.com")
        // Changing the e-mail to a free address opens a dialog instead of closing the screen.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        Screens.tap(dialog.findViewById(R.id.rect_close))
        assertTrue(!dialog.isShowing && !data.isFinishing)

        val again = tapRow<UpdateUserDataActivity>(openAccount(), R.string.my_data_title)
        Screens.settle(3_000)
        // The reopened form still holds the old e-mail, so closing the dialog dropped the change.
        assertEquals("bruno@example.com", again.findViewById<FancyEditText>(R.id.act_update_user_data_et_email).textValue)
    }

    @Test
    fun invalidPersonalDataShowsEachFieldsMessage() {
        // An empty name and an e-mail with no dot after the @ are sent together; both the
        // invalid-info message and the e-mail label are expected on screen.
        val data = saveMyData(R.id.act_update_user_data_et_name to "", R.id.act_update_user_data_et_email to "ana@souza")
        assertTrue(!data.isFinishing)
        val texts = Screens.texts(data)
        assertTrue(texts.toString(), texts.containsAll(listOf(app.getString(R.string.feedback_error_invalid_info), app.getString(R.string.general_user_email))))
    }

    @Test
    fun passwordChangeIsAcceptedAndTheNewPasswordHolds() {
        Session.signIn()
        val account = openAccount()
        val screen = tapRow<UpdatePasswordActivity>(account, R.string.change_password_title)
        assertTrue(Screens.texts(screen).contains("ALTERAR SENHA"))
        // nothing to send while both fields are empty
        assertTrue(!screen.findViewById<TextView>(R.id.act_update_pwd_btn).isEnabled)
        // each field is labelled and starts masked, its toggle offering to show it
        listOf(R.id.act_update_pwd_et_current to "Senha atual", R.id.act_update_pwd_et_new to "Nova senha").forEach { (id, label) ->
            val field = screen.findViewById<StatusEditText>(id).editText
            // hint?.toString() makes a missing hint fail the equality instead of throwing.
            assertEquals(label, field.hint?.toString())
            assertTrue(field.transformationMethod is PasswordTransformationMethod)
        }
        val toggles = listOf(R.id.act_update_pwd_tv_current_show, R.id.act_update_pwd_tv_new_show)
        // Both toggles start as Mostrar, matching the masked fields.
        assertEquals(listOf("Mostrar", "Mostrar"), toggles.map { screen.findViewById<TextView>(it).text.toString() })
        // The first value is accepted as the current password, so it is the default user's seed
        // password.
        editPassword(screen, "Senha123", "Nova4567")
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // the shop now holds the new password: changing it back takes it as the current one
        val back = tapRow<UpdatePasswordActivity>(account, R.string.change_password_title)
        editPassword(back, "Nova4567", "Senha123")
        // The round trip also leaves the account on its seed password again.
        assertEquals(Activity.RESULT_OK, shadowOf(back).resultCode)
    }

    @Test
    fun aWrongCurrentPasswordIsRefusedOnThatField() {
        Session.signIn()
        val screen = tapRow<UpdatePasswordActivity>(openAccount(), R.string.change_password_title)
        // The first value is not the current password, so the change is refused and the screen
        // stays open.
        editPassword(screen, "Errada999", "Nova4567")
        assertTrue(!screen.isFinishing)
        assertTrue(Screens.texts(screen).contains(app.getString(R.string.hybris_user_account_update_error)))
    }
}
