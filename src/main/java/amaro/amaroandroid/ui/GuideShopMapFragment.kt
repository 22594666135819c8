/*
 * Shows guide shops as markers on a MapView, finds the device location and reports which shop the
 * user picks, all through the GuideShopsView contract. Location flows from onMapReady through a
 * permission request, a device settings check with an optional resolution dialog, and then
 * refresh. Every failure branch pushes a (null, null) pair into locationSubject. setShops rebuilds
 * markers tagged with shop ids, and those tags link showMessage, the info window adapter and the
 * click listener back to shops. The origin argument, read in onAttach, switches analytics, button
 * text, rules button visibility and navigation between the bottom-bar and checkout-delivery entry
 * points.
 */
package amaro.amaroandroid.ui

import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.R
import amaro.amaroandroid.Areas.checkout.CheckoutModule
import amaro.amaroandroid.Areas.checkout.DaggerCheckoutComponent
import amaro.amaroandroid.Areas.checkout.coupon.FooterViewModelProvider
import amaro.amaroandroid.Areas.checkout.delivery.DeliveryAnalytics
import amaro.amaroandroid.Areas.guideshop.analytics.EntryPoint
import amaro.amaroandroid.Areas.guideshop.analytics.GuideShopAnalytics
import amaro.amaroandroid.Areas.guideshop.navigation.navigateToGuideShopDetail
import amaro.amaroandroid.Areas.guideshop.navigation.toLegacy
import amaro.amaroandroid.data.formstatus.Store2
import amaro.amaroandroid.dialog2.createDialog
import amaro.amaroandroid.dialog2.setClickAction
import amaro.amaroandroid.dialog2.setCloseButton
import amaro.amaroandroid.dialog2.setMessage
import amaro.amaroandroid.dialog2.setTitle
import amaro.api.Model.GuideShops.GuideShopModel
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_guide_shop_mapbox.*

class GuideShopMapFragment : Fragment(), OnMapReadyCallback, GuideShopsView {
    companion object {
        /**
         * Stores origin under the ORIGIN key that readOrigin looks up; without an explicit value
         * the checkout-delivery label is used.
         */
        fun create(origin: String = EntryPoint.CHECKOUT_DELIVERY.label): GuideShopMapFragment {
            return GuideShopMapFragment().apply {
                arguments = Bundle().apply {
                    putString("ORIGIN", origin)
                }
            }
        }
    }

    private var map: GoogleMap? = null
    // A BehaviorSubject keeps the latest pair for late subscribers; a pair of nulls means no
    // location could be obtained.
    private val locationSubject = BehaviorSubject.create<Pair<Double?, Double?>>()
    private val selectedGuideSubject = BehaviorSubject.create<String>()
    private val markers = ArrayList<Marker>()
    private val guideShops = ArrayList<GuideShopModel>()
    private var origin = ""
    // Lazy, so the adapter is built on first use in onMapReady or showMessage, after onAttach has
    // read origin; built earlier, it would capture the empty default.
    private val infoAdapter: GuideShopInfoWindowAdapter by lazy { GuideShopInfoWindowAdapter(context, origin) }
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    @Inject lateinit var deliveryAnalytics: DeliveryAnalytics
    private lateinit var guideShopAnalytics: GuideShopAnalytics

    override fun getCoordinates(): Observable<Pair<Double?, Double?>> {
        return locationSubject
    }

    override fun getMessage(): Observable<String> {
        return selectedGuideSubject
    }

    // Setting the selected code before showInfoWindow makes the adapter draw this marker as
    // selected. A code with no matching marker is ignored. Zoom 14 matches the zoom used in
    // refresh.
    override fun showMessage(guideCode: String) {
        markers.find { m ->
            m.tag == guideCode
        }?.let {
            infoAdapter.setSelectedGuideCode(guideCode)
            it.showInfoWindow()
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(it.position, 14f))
        }
    }

    override fun setItems(guideShops: List<Store2>) {
        setShops(guideShops.toLegacy())
    }

    // Within this class it runs after the settings check succeeds or the resolution dialog returns
    // OK, so permission has already been granted by then.
    override fun refresh() {
        activity?.run {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
            fusedLocationClient.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, null)
                .addOnSuccessListener { location: Location? ->
                    location?.run {
                        locationSubject.onNext(Pair(latitude, longitude))
                        map?.isMyLocationEnabled = true
                        // When the map is not ready yet, the empty pair is emitted right after the
                        // coordinates, so subscribers are left with (null, null) as the latest
                        // value.
                        map?.apply { animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 14f)) } ?: emitEmptyLocation()
                    } ?: emitEmptyLocation()
                }
                .addOnCanceledListener { emitEmptyLocation() }
                .addOnFailureListener { emitEmptyLocation() }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must run before deliveryAnalytics is used, and readOrigin must run before
        // GuideShopAnalytics receives origin.
        DaggerCheckoutComponent.builder()
            .setDependencies(BaseApplication.from(context).videoComponent)
            .setModule(CheckoutModule(context))
            .setViewModule(FooterViewModelProvider(context))
            .build()
            .injectFragment(this)
        readOrigin()
        guideShopAnalytics = GuideShopAnalytics(context, origin)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_guide_shop_mapbox, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupMap(savedInstanceState)
        setupRulesButton()
    }

    override fun onDestroyView() {
        // MapView needs each host lifecycle event forwarded to it; here it is destroyed along with
        // the fragment's view, before super.
        mapView?.onDestroy()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    // Runtime Permissions
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // 101 matches requestLocationPermission. A denial, an empty result array from a cancelled
        // request, or any other request code reports no location.
        if (requestCode == 101 && grantResults.isNotEmpty() && grantResults[0] == PERMISSION_GRANTED) {
            checkLocationSettings()
        } else {
            emitEmptyLocation()
        }
    }

    private fun requestLocationPermission() {
        // requestPermissions needs the fragment attached to its host, so the call is skipped
        // otherwise and the location stream gets no new value.
        if (isAdded && !isDetached && !isRemoving) {
            requestPermissions(arrayOf(ACCESS_FINE_LOCATION), 101)
        }
    }

    private fun checkLocationSettings() {
        // High accuracy with a 10 s interval and a 5 s fastest interval; this request is only used
        // to ask whether the device settings can satisfy it.
        val locationRequest = LocationRequest.create().apply {
            interval = 10000
            fastestInterval = 5000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        val builder = LocationSettingsRequest.Builder().apply {
            addLocationRequest(locationRequest)
        }

        context?.let {
            LocationServices.getSettingsClient(it)
                .checkLocationSettings(builder.build())
                .addOnSuccessListener {
                    refresh()
                }
                .addOnCanceledListener {
                    emitEmptyLocation()
                }
                .addOnFailureListener { exception ->
                    if (exception is ResolvableApiException) {
                        try {
                            exception.resolution.intentSender.apply {
                                startIntentSenderForResult(this, 100, null, 0, 0, 0, null)
                            }
                        } catch (e: Exception) {
                            emitEmptyLocation()
                        }
                    } else {
                        emitEmptyLocation()
                    }
                }
        } ?: run {
            emitEmptyLocation()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the settings-resolution code is handled: OK retries refresh, and any other result
        // reports no location.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                refresh()
            } else {
                emitEmptyLocation()
            }
        }
    }

    private fun emitEmptyLocation() {
        locationSubject.onNext(Pair(null, null))
    }

    private fun readOrigin() {
        origin = arguments?.getString("ORIGIN") ?: ""
    }

    private fun setupMap(savedInstanceState: Bundle?) {
        // The bottom-bar entry hides the rules button. mapView.onCreate must precede getMapAsync,
        // which later calls onMapReady.
        rulesTextBtn?.setVisibility(if (origin ==  EntryPoint.BOTTOM_BAR.label) View.GONE else View.VISIBLE)
        mapView!!.onCreate(savedInstanceState)
        mapView!!.getMapAsync(this)
    }

    private fun hasLocationPermission(): Boolean {
        return context != null && ContextCompat.checkSelfPermission(context!!, ACCESS_FINE_LOCATION) == PERMISSION_GRANTED
    }

    private fun showRulesDialog() {
        activity?.let {
            // When createDialog returns null nothing is shown; the dialog cannot be cancelled by
            // back press or an outside touch.
            createDialog(context, R.layout.dialog_event_details_2)?.run {
                setCancelable(false)
                setTitle(R.id.title, getString(R.string.ispu_rules_title))
                setMessage(R.id.message, getString(R.string.ispu_rules))
                setClickAction(R.id.button)
                setCloseButton(R.id.close_button)
                show()
            }
        }
    }

    private fun trackMapClick() {
        // The context check only skips tracking while detached; origin picks which analytics
        // records the tap.
        context?.let {
            if (origin ==  EntryPoint.BOTTOM_BAR.label)
                guideShopAnalytics.trackLocateMe()
            else
                deliveryAnalytics.trackLocateMe()
        }
    }

    private fun setupRulesButton() {
        rulesTextBtn!!.setOnClickListener {
            showRulesDialog()
        }
    }

    private fun setMarkerClickListener() {
        // Registering again replaces the previous listener. The shop is found by comparing its id
        // string with the tag set in addMarker, and a marker with no matching shop does nothing.
        map?.setOnInfoWindowClickListener(GoogleMap.OnInfoWindowClickListener { marker ->
            val guideShop = guideShops.firstOrNull { shop -> shop.id.toString() == marker.tag }

            guideShop?.let { shop ->
                selectedGuideSubject.onNext((marker.tag as? String) ?: "")
                // The checkout flow only publishes the selection, while the bottom-bar flow also
                // opens the shop detail.
                if (origin ==  EntryPoint.BOTTOM_BAR.label) {
                    context?.let {
                        it.navigateToGuideShopDetail(shop, origin)
                    }
                }
            }
        })
    }

    override fun onMapReady(map: GoogleMap?) {
        this.map = map;
        map?.let {
            it.setInfoWindowAdapter(infoAdapter)
            val settings = it.uiSettings
            settings.isMapToolbarEnabled = false;

            // Returning false keeps the map's default behaviour of centering on the user after the
            // tap is tracked.
            it.setOnMyLocationButtonClickListener { trackMapClick(); false }
        }
        (mapView?.findViewWithTag<View>("GoogleMapMyLocationButton")?.layoutParams as? RelativeLayout.LayoutParams)?.apply {
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
            addRule(RelativeLayout.ALIGN_PARENT_END, 0)
            addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
            marginStart = resources.getDimensionPixelOffset(R.dimen.margin_16)
            setMargins(
                0,0,
                0, resources.getDimensionPixelOffset(R.dimen.margin_16)
            )
        }
        // Starts the location chain: with permission it goes straight to the settings check,
        // otherwise it asks and continues in onRequestPermissionsResult.
        if (hasLocationPermission()) {
            checkLocationSettings()
        } else {
            requestLocationPermission()
        }
    }

    override fun setShops(guideShops: List<GuideShopModel>) {
        // Old markers are removed from the map before the list is replaced, so repeated calls do
        // not stack markers.
        markers.forEach { it.remove() }
        markers.clear()
        this.guideShops.clear()
        this.guideShops.addAll(guideShops)
        this.guideShops.forEach {
            addMarker(it)
        }
        setMarkerClickListener()
    }

    private fun addMarker(model: GuideShopModel) {
        // Shops with missing or non-numeric coordinates get no marker but stay in guideShops.
        val latitude = model.latitude?.toDoubleOrNull() ?: return
        val longitude = model.longitude?.toDoubleOrNull() ?: return
        val coord = LatLng(latitude, longitude)
        val options = MarkerOptions().apply {
            icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_guide_shop))
            // An anchor of (0.5, 0) puts the icon's top center on the coordinate.
            anchor(0.5f, 0f)
            position(coord)
            title(model.name)
            snippet(model.street.let {
                // Streets of 40 or more characters are cut: a 45-character street becomes its
                // first 40 characters plus "...", 43 in all, and one of exactly 40 also gains the
                // suffix.
                if (it != null && it.length >= 40) {
                    it.substring(0, 40) + "..."
                } else {
                    it
                }
            })
        }

        map?.addMarker(options)?.let {
            // The tag is the only link from a marker back to its shop and is used by showMessage
            // and the click listener; when map is null, no marker or tag is added.
            it.tag = model.id.toString()
            markers.add(it)
        }
    }
}
