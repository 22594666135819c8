/*
 * Checks three remote-config gates by writing activated values with RemoteConfigValues.set,
 * building a screen with Screens.start, letting the main looper run with Screens.settle, and then
 * reading the screen that Screens.next opens from it. A blocker flag and a Black Friday window
 * each send the splash somewhere other than its usual next screen. A minimum-version value makes
 * Home's wishlist tab show a dialog. The @After hook empties the activated values, so a later test
 * in the same JVM reads the defaults again.
 */
package amaro.amaroandroid.Areas.splash

import amaro.amaroandroid.AppTestRunner
import amaro.amaroandroid.Areas.home.HomeActivity
import amaro.amaroandroid.R
import amaro.amaroandroid.RemoteConfigValues
import amaro.amaroandroid.Screens
import amaro.amaroandroid.blockerpopup.BlockerPopupActivity
import amaro.blackfriday.BlackFridayActivity
import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** J3 and J4: the remote-config gates of the splash and of any screen. */
@RunWith(AppTestRunner::class)
class RemoteConfigGatesTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Calling set with no pairs replaces the activated config with an empty map, so nothing set by
     * one test carries into the next.
     */
    @After
    fun noRemoteValues() = RemoteConfigValues.set()

    @Test
    fun blockerPopupReplacesHomeWithTheRemoteMessage() {
        RemoteConfigValues.set("show_blocker_popup" to "true", "blocker_popup_message" to "<b>Em manutenção</b>")
        val splash = Screens.start<Activity>(Intent(app, SplashActivity::class.java))
        Screens.settle()
        val popup = Screens.next<Activity>(splash)
        assertTrue(popup is BlockerPopupActivity)
        // The remote message holds HTML tags, but the view shows only the text between them, so
        // the expected string has no markup.
        assertEquals("Em manutenção", popup!!.findViewById<TextView>(R.id.messageTextView).text.toString())
        // The splash finishes once it has handed over to the popup and is not left under it.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aNewerMinimumVersionAsksForAnUpdateWhenTheWishlistIsOpened() {
        RemoteConfigValues.set("hybris_minimum_compatible_version" to "316")
        val home = Screens.start<HomeActivity>(Intent(app, HomeActivity::class.java))
        Screens.settle()
        // Setting selectedItemId goes through the same selection path as a tap on the tab. The
        // dialog is checked at once, without a settle.
        home.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_wishlist
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.maintenance_message),
            dialog.findViewById<TextView>(R.id.alert_message_content).text.toString())
    }

    @Test
    fun blackFridayCountsDownToTheEndOfItsWindow() {
        // The pattern ends in a literal Z, so the formatter is set to UTC to make the written
        // times match that suffix.
        val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val now = System.currentTimeMillis()
        // The window opens 3,600,000 ms (one hour) before now and closes 7,200,000 ms (two hours)
        // after it, so the splash starts inside an open window.
        RemoteConfigValues.set(
            "blackfriday_enabled" to "true",
            "blackfriday_block_screen_enabling_time" to utc.format(Date(now - 3_600_000)),
            "blackfriday_block_screen_disabling_time" to utc.format(Date(now + 7_200_000)),
        )
        val splash = Screens.start<Activity>(Intent(app, SplashActivity::class.java))
        Screens.settle()
        val blackFriday = Screens.next<Activity>(splash)
        assertTrue(blackFriday is BlackFridayActivity)
        assertEquals("A Black Friday está chegando", blackFriday!!.findViewById<TextView>(R.id.act_blackfriday_tv_status).text.toString())
        // two hours less the seconds the test took
        assertTrue(blackFriday.findViewById<TextView>(R.id.act_blackfriday_tv_countdown).text.startsWith("01 : 59 : "))
    }
}
