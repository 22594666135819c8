/*
 * Contract for a guide shops screen: it emits coordinates and messages as Observables and receives
 * shop lists, Store2 items, refreshes and messages.
 */
package amaro.amaroandroid.ui

import amaro.amaroandroid.data.formstatus.Store2
import amaro.api.Model.GuideShops.GuideShopModel
import io.reactivex.Observable

interface GuideShopsView {
    fun getCoordinates(): Observable<Pair<Double?, Double?>>
    fun setShops(shops: List<GuideShopModel>)
    fun setItems(items: List<Store2>)
    fun getMessage(): Observable<String>
    fun refresh()
    fun showMessage(message: String)
}
