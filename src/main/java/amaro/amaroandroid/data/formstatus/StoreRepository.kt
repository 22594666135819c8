/*
 * Contract for loading nearby stores and tracking the chosen one. Results arrive on
 * storesObservable, the selection arrives on selectedStoreObservable, and load outcomes are
 * reported as LoadStoresStatus through ResultStreams.
 */
package amaro.amaroandroid.data.formstatus

import amaro.amaroandroid.data.common.ResultStreams
import io.reactivex.Observable

interface StoreRepository : ResultStreams<LoadStoresStatus> {
    val storesObservable: Observable<List<Store2>>
    val selectedStoreObservable: Observable<Store2>

    fun resetStores()

    fun retrieveStores(latitude: Double?, longitude: Double?, isCollect: Boolean)

    fun selectStore(store: Store2)
}
