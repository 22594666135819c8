/*
 * Exercises the app's first screens: a launch resolved through the package manager as a home
 * launcher would resolve it, the welcome text for a stored user name, Home's banner list filled
 * from the CMS backend, and Home's network error state with its retry. Screens.start builds each
 * activity, and Screens.settle lets the looper and the HTTP calls run. After a banner tap, the
 * intent Home started is read from the shadow without being launched. The last test points the CMS
 * base URL at a server of its own for its whole body through StubBackends.withOwn.
 */
package amaro.amaroandroid.Areas.splash

import amaro.amaroandroid.AppTestRunner
import amaro.amaroandroid.Areas.Products.Catalog.CatalogActivity_
import amaro.amaroandroid.Areas.home.HomeActivity
import amaro.amaroandroid.R
import amaro.amaroandroid.Screens
import amaro.amaroandroid.StubBackends
import amaro.amaroandroid.Utils.SectionPreferences
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** J1 and J2: the launcher and the home banners. */
@RunWith(AppTestRunner::class)
class StartJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Finds the activity that the manifest registers for MAIN and LAUNCHER in this package, then
     * sets that class on the intent explicitly, because Screens.start reads intent.component to
     * pick the class. NEW_TASK matches a start made from outside any activity.
     */
    private fun launch(): Activity {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(launcher, 0)!!.activityInfo
        return Screens.start(launcher.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @Test
    fun launcherWelcomesAStoredUserAndReachesHome() {
        // The name is stored in the "user" section before launch. The label is expected in upper
        // case, with the name appended.
        SectionPreferences(app, "user").putString("user_name", "Ana", "user")
        val splash = launch()
        assertTrue(splash is SplashActivity)
        assertEquals("OLÁ DE NOVO, ANA", splash.findViewById<TextView>(R.id.welcome_label).text.toString())

        Screens.settle()
        // The splash starts its next screen only after the settle, so the check has to come after
        // it.
        assertTrue(Screens.next<Activity>(splash) is HomeActivity)
    }

    @Test
    fun homeShowsTheCmsBannersAndATapOpensTheirCatalog() {
        val home = Screens.start<HomeActivity>(Intent(app, HomeActivity::class.java))
        Screens.settle()
        val banners = home.findViewById<RecyclerView>(R.id.bannersRecyclerView)
        // content.json's home document: three carousel banners and two cards, then the version row
        assertEquals(6, banners.adapter!!.itemCount)
        // the network state is gone, not lying over the banners
        assertEquals(View.GONE, home.findViewById<View>(R.id.networkEmptyStateLayout).visibility)

        // the CMS's image gives the banner its height, so a finger can tap it
        Screens.tap(banners.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.imageBanner))
        // The catalog is never started; only the intent's target class and its title and query
        // extras are checked.
        val catalog = org.robolectric.Shadows.shadowOf(home).nextStartedActivity
        assertEquals(CatalogActivity_::class.java.name, catalog.component!!.className)
        assertEquals("Vestidos para o verão", catalog.getStringExtra("title"))
        assertEquals("s=:relevance:categoryCode:vestidos", catalog.getStringExtra("query"))
    }

    @Test
    fun homeShowsTheNetworkErrorWhenTheCmsIsDownAndItsRetryLoadsTheBanners() = StubBackends.withOwn("cms") { cms ->
        // down until reset(); the app reads cms.url when Home first asks for the banners
        cms.fail("cms")
        val home = Screens.start<HomeActivity>(Intent(app, HomeActivity::class.java))
        Screens.settle()
        val error = home.findViewById<View>(R.id.networkEmptyStateLayout)
        // alpha is checked as well as isShown, so a layout that is still fading would fail the
        // assertion.
        assertTrue(error.isShown && error.alpha == 1f)
        assertEquals("Sem conexão", error.findViewById<TextView>(R.id.emptyTitleTextView).text.toString())
        val retry = error.findViewById<Button>(R.id.button)
        assertEquals("Tentar novamente", retry.text.toString())

        // After reset the same retry gives the six rows of the first test, and the error layout
        // goes to GONE rather than being merely hidden.
        cms.reset()
        Screens.tap(retry)
        Screens.settle()
        assertEquals(6, home.findViewById<RecyclerView>(R.id.bannersRecyclerView).adapter!!.itemCount)
        assertEquals(View.GONE, error.visibility)
    }
}
