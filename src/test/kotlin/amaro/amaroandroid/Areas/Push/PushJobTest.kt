package amaro.amaroandroid.Areas.Push

import amaro.amaroandroid.AppTestRunner
import amaro.amaroandroid.Areas.Products.Catalog.Catalogs
import amaro.amaroandroid.Areas.Products.Details.Activities.ProductDetailsActivity_
import amaro.amaroandroid.Areas.splash.SplashActivity
import amaro.amaroandroid.R
import amaro.amaroandroid.Screens
import amaro.amaroandroid.Utils.Push.NotificationManagerActivity
import android.app.Activity
import android.content.Intent
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J47: a tapped push notification opens the screen it names, through the splash, home and the push router. */
@RunWith(AppTestRunner::class)
class PushJobTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aProductNotificationOpensTheProduct() {
        // the extras a product push carries into the launcher
        val splash = Screens.start<Activity>(Intent(app, SplashActivity::class.java)
            .putExtra("isNotification", true).putExtra("show", "product").putExtra("data", "10001"))
        Screens.settle()
        val home = Screens.next<Activity>(splash)!!
        val router = Screens.next<Activity>(home)!!
        assertTrue(router is NotificationManagerActivity)
        assertTrue(router.isFinishing)
        val product = Catalogs.started(router, ProductDetailsActivity_::class.java).also { Screens.settle() }
        assertEquals("Vestido Midi Floral", product.findViewById<TextView>(R.id.header_title).text.toString())
        // back on home, the notification is not routed a second time
        Screens.back(home)
        Screens.settle(1_000)
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun aNotificationWithAShopLinkOpensThatLink() {
        // a push whose "uri" extra is a shop link: the splash hands it to the link router, which opens the splash on it
        val splash = Screens.start<Activity>(Intent(app, SplashActivity::class.java)
            .putExtra("isNotification", true).putExtra("uri", "https://shop.example/c/feminino/calcas"))
        Screens.settle()
        val link = Screens.next<Activity>(splash)!!.also { Screens.settle() }
        val linkedSplash = Screens.next<Activity>(link)!!.also { Screens.settle() }
        assertEquals(listOf("Calça Jeans Mom", "Calça Pantalona Alfaiataria"), Catalogs.productNames(Catalogs.next(linkedSplash)))
    }
}
