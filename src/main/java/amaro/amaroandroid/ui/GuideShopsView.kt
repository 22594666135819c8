package amaro.amaroandroid.ui

import amaro.amaroandroid.data.formstatus.Store2
import amaro.api.Model.GuideShops.GuideShopModel

/**
 * Screen contract for the guide shops list.
 */
interface GuideShopsView {
    fun getCoordinates(): j.a.e_2<Pair<Double, Double>>
    fun setShops(shops: List<GuideShopModel>)
    /**
     * Items may hold null entries; shops may not.
     */
    fun setItems(items: List<Store2?>)
    fun getMessage(): j.a.e_2<String>
    fun refresh()
    fun showMessage(message: String)
}
