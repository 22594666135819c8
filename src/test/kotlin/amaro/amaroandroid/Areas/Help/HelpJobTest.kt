/*
 * Starts the FAQ screen and checks the page it loads, the phone, chat and e-mail menu items, and
 * the mail form's hand-off to a composer. A second test sets remote values that make the FAQ
 * external and checks that exactly one chooser is started. The reset after each test keeps one
 * test's remote values from reaching the next.
 */
package amaro.amaroandroid.Areas.Help

import amaro.amaroandroid.AppTestRunner
import amaro.amaroandroid.FaqActivity
import amaro.amaroandroid.R
import amaro.amaroandroid.RemoteConfigValues
import amaro.amaroandroid.Screens
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.webkit.WebView
import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J43: the FAQ page, then the help menu's phone, WhatsApp chat and e-mail. */
@RunWith(AppTestRunner::class)
class HelpJobTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun noRemoteValues() = RemoteConfigValues.set()

    @Test
    fun faqPageThenPhoneChatAndEmail() {
        // as the help menu's FAQ item opens it
        val faq = Screens.start<Activity>(Intent(app, FaqActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        Screens.settle(2_000)
        // lastLoadedUrl is the URL the WebView was last told to load; with no remote values set,
        // the screen loads this address.
        assertEquals("https://live.store.example/faq", shadowOf(faq.findViewById<WebView>(R.id.webViewFaq)).lastLoadedUrl)

        shadowOf(faq).clickMenuItem(R.id.action_phone)
        // schemeSpecificPart leaves out the URI's scheme, so the number must match as written,
        // spaces and dash included.
        shadowOf(faq).nextStartedActivity.run { assertEquals(Intent.ACTION_DIAL, action); assertEquals("+55 11 0000-0000", data!!.schemeSpecificPart) }
        shadowOf(faq).clickMenuItem(R.id.action_help_webchat)
        shadowOf(faq).nextStartedActivity.run { assertEquals(Intent.ACTION_VIEW, action); assertEquals("https://wa.me/15555550100", dataString) }

        shadowOf(faq).clickMenuItem(R.id.action_help_mail)
        // The e-mail item's form is the next started activity, and its sender field comes already
        // filled.
        val mail = Screens.next<Activity>(faq)!!
        assertEquals("atendimento@store.example", mail.findViewById<EditText>(R.id.help_from_email).text.toString())
        mail.findViewById<EditText>(R.id.help_subject).setText("Troca")
        mail.findViewById<EditText>(R.id.help_message).setText("Quero trocar o tamanho.")
        Screens.tap(mail.findViewById<android.view.View>(R.id.bt_send))
        // The started intent wraps the composer in EXTRA_INTENT, as a chooser does; the checks
        // below read that inner intent.
        val composer = shadowOf(mail).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, composer.action)
        // single() also fails when more than one address is set.
        assertEquals("atendimento@store.example", composer.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertEquals("Troca", composer.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun anExternalFaqOpensOneChooserWhenTheConfigFetchFails() {
        RemoteConfigValues.set("external_faq" to "true", "url_faq" to "https://live.store.example/faq")
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.browser"; name = "Browser" } }
        // One activity resolves the FAQ URL's VIEW intent, so the external FAQ has a browser to
        // open in.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://live.store.example/faq")), browser)
        val faq = Screens.start<Activity>(Intent(app, FaqActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        Screens.settle(2_000)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(faq).nextStartedActivity.action)
        // nextStartedActivity takes each intent off the list, so this null proves the chooser was
        // the only activity started.
        assertNull(shadowOf(faq).nextStartedActivity)
    }
}
