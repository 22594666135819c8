/*
 * Supplies the Google Maps info window for guide-shop markers by inflating one layout at
 * construction and rebinding it to whichever marker the map asks about. The marker's title and
 * snippet fill the name and address texts. The origin decides the button: the bottom-bar entry
 * point only gets a simple label, while any other origin also toggles the selected and unselected
 * buttons and a check icon. That toggle compares the marker tag with the code from
 * setSelectedGuideCode, so the caller sets the code before the window is shown.
 */
package amaro.amaroandroid.ui

import amaro.amaroandroid.Areas.guideshop.analytics.EntryPoint
import amaro.amaroandroid.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

class GuideShopInfoWindowAdapter(context: Context?, private val origin: String) : GoogleMap.InfoWindowAdapter {
    private var infoView: View? = null
    private var selectedGuideCode: String? = null

    init {
        // Inflated once with no parent; when context is null or yields no LayoutInflater, infoView
        // stays null and both getters return null.
        infoView = (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)
            ?.inflate(R.layout.info_window_guide_shop, null)
    }

    private fun bindInfoWindow(
        marker: Marker?,
        view: View?) {
        view?.let { v ->
            v.findViewById<TextView>(R.id.guideShopName).text = marker?.title
            v.findViewById<TextView>(R.id.guideShopAddress).text = marker?.snippet
            // The bottom-bar branch sets only the label, so the selected button and check icon
            // keep whatever visibility the layout gives them.
            v.findViewById<Button>(R.id.guideShopBtn).text = if (origin == EntryPoint.BOTTOM_BAR.label) {
                v.context?.getString(R.string.guide_shop_know_more_simple)
            } else {
                // Selected state compares marker?.tag with selectedGuideCode, so when both are
                // null the marker counts as selected.
                v.findViewById<Button>(R.id.guideShopBtn).visibleOrInvisible(marker?.tag != selectedGuideCode)
                v.findViewById<Button>(R.id.guideShopSelectedBtn).visibleOrInvisible(marker?.tag == selectedGuideCode)
                v.findViewById<ImageView>(R.id.checkIcon).visibleOrGone(marker?.tag == selectedGuideCode)
                v.context?.getString(R.string.guideShop_know_More)
            }
        }
    }

    override fun getInfoContents(marker: Marker?): View? {
        bindInfoWindow(marker, infoView)
        return infoView
    }

    /**
     * The map asks getInfoWindow first and falls back to getInfoContents only when it returns
     * null, so a non-null view here replaces the whole window frame.
     */
    override fun getInfoWindow(marker: Marker?): View? {
        bindInfoWindow(marker, infoView)
        return infoView
    }

    fun setSelectedGuideCode(guideCode: String?) {
        this.selectedGuideCode = guideCode
    }
}
