// Stands in for the Kotlin Android Extensions accessors of layout fragment_guide_shop_mapbox.
package kotlinx.android.synthetic.main.fragment_guide_shop_mapbox

import amaro.amaroandroid.R
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.MapView

// Nullable: GuideShopMapFragment reads them also after its view is gone.
val Fragment.mapView: MapView? get() = view?.findViewById(R.id.mapView)
val Fragment.rulesTextBtn: TextView? get() = view?.findViewById(R.id.rulesTextBtn)
