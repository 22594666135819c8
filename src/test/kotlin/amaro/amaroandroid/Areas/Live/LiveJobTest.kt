/*
 * Starts the live screen and checks its tab titles, then moves to the third page and reads the
 * HTML handed to that page's WebView.
 */
package amaro.amaroandroid.Areas.Live

import amaro.amaroandroid.AppTestRunner
import amaro.amaroandroid.Areas.Live.adapter.LivePagerAdapter
import amaro.amaroandroid.Areas.Live.page.LiveWebFragment
import amaro.amaroandroid.Screens
import android.content.Intent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J44: the live pages, one tab per page of the live site's menu, each shown without the site's own menu. */
@RunWith(AppTestRunner::class)
class LiveJobTest {

    @Test
    fun showsATabPerLivePageAndTheChosenPage() {
        val live = Screens.start<LiveWebviewActivity_>(Intent(RuntimeEnvironment.getApplication(), LiveWebviewActivity_::class.java))
        Screens.settle()
        assertTrue(Screens.texts(live).containsAll(listOf("HOME", "NOVIDADES", "LOOKS", "EVENTOS")))

        // Index 2 is the third tab, "LOOKS", whose content the checks below look for.
        live.viewPager.currentItem = 2
        Screens.settle(1_000)
        val page = (live.viewPager.adapter as LivePagerAdapter).currentFragment as LiveWebFragment
        // The page is given as data, not as a URL, so its HTML can be checked for what was left
        // out.
        val html = shadowOf(page.webView).lastLoadDataWithBaseURL.data
        assertTrue(html.contains("Looks da semana"))
        assertFalse(html.contains("Mobile-overlay-nav"))
    }
}
