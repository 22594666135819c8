/*
 * Bridges StoreRepository streams to LiveData. Commands go straight to the repository, and results
 * come back only through its streams: loading, result status and stores. Each stream is moved to
 * the main thread, then written into stateHolder or inputs.
 */
package amaro.amaroandroid.Areas.checkout

import amaro.amaroandroid.data.formstatus.LoadStoresStatus
import amaro.amaroandroid.data.formstatus.Store2
import amaro.amaroandroid.data.formstatus.StoreRepository
import amaro.amaroandroid.state.BaseViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo

class GuideShopsViewModelImpl(private val repository: StoreRepository) :
    BaseViewModel<List<Store2>, LoadStoresStatus>(), GuideShopsViewModel {

    /**
     * This cast only holds while inputs is the MutableLiveData that receives storesObservable
     * values.
     */
    override val storesLiveData: MutableLiveData<MutableList<Store2>>
        get() = inputs as MutableLiveData<MutableList<Store2>>

    override fun selectStore(store: Store2) {
        repository.selectStore(store)
    }

    /**
     * Only asks the repository to load; the list arrives later through storesObservable.
     */
    override fun getStores(lat: Double?, lng: Double?, force: Boolean) {
        repository.retrieveStores(lat, lng, force)
    }

    /**
     * The subscriptions start at construction and are added to disposables, so updates can arrive
     * before anyone observes the LiveData.
     */
    init {
        repository.loadingStream.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { stateHolder.isLoading = it })
            .addTo(disposables)

        repository.resultStream.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { stateHolder.value = it })
            .addTo(disposables)

        repository.storesObservable.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { inputs.value = it })
            .addTo(disposables)
    }
}
