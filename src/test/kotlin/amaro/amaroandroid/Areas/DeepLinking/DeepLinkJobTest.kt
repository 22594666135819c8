/*
 * Opens the app through links as a browser would and checks where each one lands: the guide-shops
 * link, a category path, and a category path ending in a product code. open resolves the link
 * against the app's own intent filters and starts the activity it finds. Each test then takes the
 * screen that this first activity started, settles it, and checks that screen's class or what it
 * shows.
 */
package amaro.amaroandroid.Areas.DeepLinking

import amaro.amaroandroid.AppTestRunner
import amaro.amaroandroid.Areas.GuideShops.Activities.GuideShopsActivity_
import amaro.amaroandroid.Areas.Products.Catalog.Catalogs
import amaro.amaroandroid.Areas.Products.Details.Activities.ProductDetailsActivity_
import amaro.amaroandroid.R
import amaro.amaroandroid.Screens
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J46: a link opens the app on the screen it names. */
@RunWith(AppTestRunner::class)
class DeepLinkJobTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** The link as a browser hands it over: a VIEW intent that Android resolves through the manifest. */
    private fun open(link: String): Activity {
        // setPackage limits resolution to this app's activities, and CATEGORY_BROWSABLE matches
        // only filters that declare it, as a browser's link does.
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        // The !! fails the test here when no activity of the app has a filter for the link.
        val info = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        // setClassName makes the intent explicit on the resolved activity before it is started.
        return Screens.start<Activity>(view.setClassName(info.packageName, info.name)).also { Screens.settle(2_000) }
    }

    @Test
    fun aShopLinkToTheGuideShopsOpensThemThroughTheSplash() {
        val splash = Screens.next<Activity>(open("https://shop.example/guide-shops"))!!
        Screens.settle()
        assertEquals(GuideShopsActivity_::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun aShopLinkToACategoryOpensTheCatalogOnThatCategory() {
        val splash = Screens.next<Activity>(open("https://shop.example/c/feminino/vestidos"))!!
        Screens.settle()
        // the newest first (":date:department:vestidos")
        assertEquals(listOf("Vestido Longo Alcinha", "Vestido Midi Floral", "Vestido Chemise Linho"),
            Catalogs.productNames(Catalogs.next(splash)))
    }

    @Test
    fun aShopLinkToAProductCodeOpensThatProductInThatColour() {
        val splash = Screens.next<Activity>(open("https://shop.example/c/feminino/blusas/10004_0002"))!!
        Screens.settle()
        val page = Catalogs.started(splash, ProductDetailsActivity_::class.java).also { Screens.settle() }
        assertEquals("Blusa Cropped Tricô", page.findViewById<TextView>(R.id.header_title).text.toString())
        assertEquals("Preto", page.findViewById<TextView>(R.id.color_selected).text.toString())
    }
}
