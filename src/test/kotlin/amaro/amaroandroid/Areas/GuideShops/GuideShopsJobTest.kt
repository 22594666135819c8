/*
 * Checks the guide-shops screen with fine location granted. Against the stub shop backend, it
 * lists nearby shops, a row's click opens that shop's info window on the map, tapping the window
 * opens the shop's details, and the call button starts a dial intent. With the shop backend
 * stopped, the no-connection state shows instead. The map shadows in @Config give the screen a map
 * that is ready at once and record the info window that was shown.
 */
package amaro.amaroandroid.Areas.GuideShops

import amaro.amaroandroid.AppTestRunner
import amaro.amaroandroid.Areas.GuideShops.Activities.GuideShopsActivity_
import amaro.amaroandroid.R
import amaro.amaroandroid.Screens
import amaro.amaroandroid.StubBackends
import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow

/** J42: the guide shops near the user, in the list and on the map, and one shop's details. */
@RunWith(AppTestRunner::class)
@Config(shadows = [ShadowMapView::class, ShadowGoogleMap::class, ShadowUiSettings::class, ShadowMarker::class,
    ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])
class GuideShopsJobTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun listsTheShopsAndARowsInfoWindowOpensItsDetails() {
        // The permission is granted before the screen starts, so it already holds when the screen
        // first runs.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // as SplashActivity.startGuideShops opens it (screen=guide-shops)
        val shops = Screens.start<Activity>(Intent(app, GuideShopsActivity_::class.java))
        Screens.settle()
        assertTrue(Screens.texts(shops).containsAll(listOf("Guide Shops mais próximos", "Guide Shop Oscar Freire", "Jardim Paulista - São Paulo, São Paulo", "Guide Shop Itaim")))

        // Position 1 is the second row; the check below expects that row's shop, "Guide Shop
        // Itaim", as the info window's title.
        shadowOf(shops.findViewById<ListView>(R.id.guide_shops_list_view)).performItemClick(1)
        // The MapView's shadow holds the GoogleMap the app got from getMapAsync, and that map's
        // shadow keeps the marker last shown.
        val map = Shadow.extract<ShadowGoogleMap>(Shadow.extract<ShadowMapView>(shops.findViewById(R.id.mapView)).map)
        assertEquals("Guide Shop Itaim", map.shownInfoWindow!!.title)
        map.tapInfoWindow()

        val details = Screens.next<Activity>(shops)!!
        assertTrue(Screens.texts(details).containsAll(listOf("Guide Shop Itaim", "Avenida Brigadeiro Faria Lima, 3000", "Itaim Bibi", "Seg a Sex: 10h às 19h")))
        // the device's dialer
        val dialer = ComponentName("com.android.dialer", "com.android.dialer.Dial")
        // The dialer gets an ACTION_DIAL filter for tel data, so the call button's intent has an
        // activity to resolve to.
        shadowOf(app.packageManager).addActivityIfNotPresent(dialer)
        shadowOf(app.packageManager).addIntentFilterForActivity(dialer, IntentFilter(Intent.ACTION_DIAL).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("tel") })
        details.findViewById<View>(R.id.guide_shop_call).performClick()
        assertEquals("tel:1130002000", shadowOf(details).nextStartedActivity.dataString)
    }

    @Test
    fun shopsThatCannotBeReachedShowTheNoConnectionState() = StubBackends.withOwn("shop") { shop ->
        shop.stop("shop") // the connection is refused
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val shops = Screens.start<Activity>(Intent(app, GuideShopsActivity_::class.java))
        Screens.settle(3_000)
        // The two states are told apart by alpha: the no-connection view is fully shown and the
        // generic error view is hidden, so a refused connection must not count as an error.
        assertEquals(1f, shops.findViewById<View>(R.id.guide_shops_no_connection_state).alpha)
        assertEquals("Sem conexão", shops.findViewById<View>(R.id.guide_shops_no_connection_state).findViewById<android.widget.TextView>(R.id.emptyTitleTextView).text.toString())
        assertEquals(0f, shops.findViewById<View>(R.id.guide_shops_error_state).alpha)
    }
}
