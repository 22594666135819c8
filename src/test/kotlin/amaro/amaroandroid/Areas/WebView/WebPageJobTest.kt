/*
 * Launches the splash with the extras of a web-page deep link, then follows splash to home to the
 * web screen. It checks that the web screen loaded the given URL and shows the loading title. It
 * then passes a shop link to the WebView's client and checks that the link goes to
 * DeepLinkingActivity with the URL as an extra.
 */
package amaro.amaroandroid.Areas.WebView

import amaro.amaroandroid.AppTestRunner
import amaro.amaroandroid.Areas.splash.SplashActivity
import amaro.amaroandroid.DeepLinkExtras
import amaro.amaroandroid.R
import amaro.amaroandroid.Screens
import amaro.amaroandroid.Utils.DeepLinking.DeepLinkingActivity
import amaro.amaroandroid.WebViewActivity
import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J45: a web page inside the app, from a launch that names it; the shop's links in it stay in the app. */
@RunWith(AppTestRunner::class)
class WebPageJobTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun opensThePageAndHandsTheShopsLinksToTheApp() {
        val page = "https://store.example/sobre"
        val splash = Screens.start<Activity>(Intent(app, SplashActivity::class.java)
            .putExtra("isDeepLinking", true).putExtra("extra_webview_uri", page))
        Screens.settle()
        val home = Screens.next<Activity>(splash)!!
        Screens.settle(3_000)
        // Taken from home, which must be the screen that starts the web screen.
        val web = Screens.next<Activity>(home)!!
        assertTrue(web is WebViewActivity)
        val view = web.findViewById<WebView>(R.id.webView)
        // lastLoadedUrl is what the screen asked the WebView to load. Robolectric's WebView does
        // not fetch it.
        assertEquals(page, shadowOf(view).lastLoadedUrl)
        // until the page sends its own title, the bar says it is loading
        assertEquals(app.getString(R.string.activity_webview_loading_title), web.findViewById<TextView>(R.id.title).text.toString())

        // The installed WebViewClient is called directly, as a navigation inside the page would
        // call it. The intent it leads to is then read from the web screen.
        shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, "https://shop.example/guide-shops")
        val link = shadowOf(web).nextStartedActivity
        assertEquals(DeepLinkingActivity::class.java.name, link.component!!.className)
        assertEquals("https://shop.example/guide-shops", link.getStringExtra(DeepLinkExtras.EXTRA_DEEPLINK_URI))
    }
}
