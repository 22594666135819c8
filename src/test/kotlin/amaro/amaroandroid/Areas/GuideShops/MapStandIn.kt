// Stands in for Google Maps (play-services-maps): its MapView draws through the device's Google Play
// services, which Robolectric lacks, so the app's map would never become ready. These shadows give the
// app a map that is ready at once, keeps the markers the app puts on it and the info window the app
// opens, and lets a test tap that info window as a person taps it on the device.
package amaro.amaroandroid.Areas.GuideShops

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowViewGroup

/**
 * isInAndroidSdk = false because MapView comes from the maps library, not the Android SDK; its
 * lifecycle calls below do nothing, so no Play services code runs.
 */
@Implements(MapView::class, isInAndroidSdk = false)
class ShadowMapView : ShadowViewGroup() {
    /**
     * lazy, so every getMapAsync on this view hands out the same GoogleMap, which a test reads
     * here; its null delegate is harmless only for the methods ShadowGoogleMap replaces.
     */
    val map: GoogleMap by lazy { GoogleMap(null) }

    @Implementation fun onCreate(state: Bundle?) {}
    @Implementation fun onResume() {}
    @Implementation fun onDestroy() {}
    @Implementation fun onLowMemory() {}

    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) {
        // Posting instead of calling delivers the map after getMapAsync returns, when the main
        // looper next runs its queue, as an asynchronous ready callback would.
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
    }
}

@Implements(GoogleMap::class, isInAndroidSdk = false)
class ShadowGoogleMap {
    val markers = mutableListOf<Marker>()
    /**
     * Set by ShadowMarker.showInfoWindow; it stays null until the app shows a window, and until
     * then tapInfoWindow throws a NullPointerException.
     */
    var shownInfoWindow: Marker? = null
    private var infoWindowClick: GoogleMap.OnInfoWindowClickListener? = null

    /** A tap on the info window the app opened last. */
    fun tapInfoWindow() = infoWindowClick!!.onInfoWindowClick(shownInfoWindow!!)

    @Implementation fun __constructor__(delegate: IGoogleMapDelegate?) {}

    /**
     * Each marker is a real Marker on a null delegate; its shadow gets the options and this map,
     * so its getters read the options and showInfoWindow reports back here.
     */
    @Implementation
    fun addMarker(options: MarkerOptions): Marker = Marker(null).also {
        Shadow.extract<ShadowMarker>(it).apply { this.options = options; this.map = this@ShadowGoogleMap }
        markers += it
    }

    @Implementation fun setOnInfoWindowClickListener(listener: GoogleMap.OnInfoWindowClickListener?) { infoWindowClick = listener }
    @Implementation fun setInfoWindowAdapter(adapter: GoogleMap.InfoWindowAdapter?) {}
    @Implementation fun setOnMyLocationButtonClickListener(listener: GoogleMap.OnMyLocationButtonClickListener?) {}
    @Implementation fun setMyLocationEnabled(enabled: Boolean) {}
    @Implementation fun animateCamera(update: CameraUpdate?) {}
    /**
     * UiSettings has no public constructor, hence the reflection; its null delegate holds up only
     * while the app calls nothing on it beyond setMapToolbarEnabled, the one method
     * ShadowUiSettings replaces.
     */
    @Implementation
    fun getUiSettings(): UiSettings = UiSettings::class.java.getDeclaredConstructor(IUiSettingsDelegate::class.java)
        .apply { isAccessible = true }.newInstance(null)
}

@Implements(UiSettings::class, isInAndroidSdk = false)
class ShadowUiSettings {
    @Implementation fun setMapToolbarEnabled(enabled: Boolean) {}
}

@Implements(Marker::class, isInAndroidSdk = false)
class ShadowMarker {
    /**
     * Set by addMarker right after the Marker is built; a Marker made any other way throws
     * UninitializedPropertyAccessException from getTitle, getSnippet, getPosition or
     * showInfoWindow.
     */
    lateinit var options: MarkerOptions
    lateinit var map: ShadowGoogleMap
    private var tag: Any? = null
    /**
     * The Marker this shadow belongs to, which showInfoWindow records on the map.
     */
    @RealObject lateinit var real: Marker

    @Implementation fun __constructor__(delegate: com.google.android.gms.internal.maps.zzt?) {}
    @Implementation fun getTitle(): String? = options.title
    @Implementation fun getSnippet(): String? = options.snippet
    @Implementation fun getPosition(): LatLng = options.position
    @Implementation fun getTag(): Any? = tag
    @Implementation fun setTag(tag: Any?) { this.tag = tag }
    @Implementation fun showInfoWindow() { map.shownInfoWindow = real }
}

@Implements(CameraUpdateFactory::class, isInAndroidSdk = false)
class ShadowCameraUpdateFactory {
    companion object {
        /**
         * CameraUpdate's constructor is not public; the update wraps only the target and drops the
         * zoom, which the shadowed animateCamera ignores anyway.
         */
        @JvmStatic @Implementation
        fun newLatLngZoom(target: LatLng, zoom: Float): CameraUpdate = CameraUpdate::class.java
            .getDeclaredConstructor(com.google.android.gms.dynamic.IObjectWrapper::class.java)
            .apply { isAccessible = true }.newInstance(ObjectWrapper.wrap(target))
    }
}

@Implements(BitmapDescriptorFactory::class, isInAndroidSdk = false)
class ShadowBitmapDescriptorFactory {
    companion object {
        /**
         * Wraps the resource id alone and never reads the resource.
         */
        @JvmStatic @Implementation
        fun fromResource(id: Int): BitmapDescriptor = BitmapDescriptor(ObjectWrapper.wrap(id))
    }
}
