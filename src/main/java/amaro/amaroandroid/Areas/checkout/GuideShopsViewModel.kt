/*
 * Contract for the guide-shop picker: a mutable store list, a load status from StateSource, saving
 * a chosen store, and loading stores near optional coordinates with force defaulting to true.
 */
package amaro.amaroandroid.Areas.checkout

import amaro.amaroandroid.data.formstatus.LoadStoresStatus
import amaro.amaroandroid.data.formstatus.Store2
import amaro.amaroandroid.state.StateSource
import androidx.lifecycle.MutableLiveData

interface GuideShopsViewModel : StateSource<LoadStoresStatus> {

    val storesLiveData: MutableLiveData<MutableList<Store2>>

    fun selectStore(store: Store2)

    fun getStores(lat: Double? = null, lng: Double? = null, force: Boolean = true)

}
