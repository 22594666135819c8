/*
 * Loads stores from StoreRemote on a coroutine and pushes the results into Rx subjects.
 * retrieveStores starts a background task only when no load is running. That task marks loading,
 * calls the remote through handleTokenCall with the stored tokens, maps and emits the stores, and
 * then completes the loading status with the mapped response Status. selectStore feeds a separate
 * BehaviorSubject, which resetStores replaces.
 */
package amaro.amaroandroid.data.formstatus

import amaro.amaroandroid.data.BaseRepository
import amaro.amaroandroid.data.common.CoroutineManager
import amaro.amaroandroid.data.common.LoadingStatus
import amaro.amaroandroid.data.common.completeWithResponse
import amaro.amaroandroid.data.token.TokenDataSource
import amaro.amaroandroid.data.token.handleTokenCall
import amaro.amaroandroid.hybris.response.Status
import amaro.amaroandroid.hybris.store.StoreRemote
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class StoreRepositoryImpl(
    private val coroutineManager: CoroutineManager,
    private val storeRemote: StoreRemote,
    loadingStatusManager: LoadingStatus<LoadStoresStatus>,
    private val tokenPrefDataSource: TokenDataSource
) :
    BaseRepository<List<Store2>, LoadStoresStatus>(
        loadingStatusManager
    ), StoreRepository {

    /**
     * A BehaviorSubject, so a new subscriber gets the last selected store at once; it is a var
     * because resetStores swaps in a fresh instance.
     */
    private var selectedStoreSubject: BehaviorSubject<Store2> = BehaviorSubject.create()

    /**
     * A PublishSubject: only subscribers present at the time of emission see a store list, and
     * later subscribers get no replay.
     */
    private var storesSubject: PublishSubject<List<Store2>> = PublishSubject.create()

    override val storesObservable: PublishSubject<List<Store2>>
        get() = storesSubject

    /**
     * Returns whichever subject is current at call time. A subscription taken before resetStores
     * stays on the old subject and sees no later selections.
     */
    override val selectedStoreObservable: BehaviorSubject<Store2>
        get() = selectedStoreSubject

    /**
     * NO_INTERNET and NO_CONNECTION both become LOAD_STORES_NO_CONNECTION; any other Status that
     * is not listed becomes LOAD_STORES_UNKNOWN.
     */
    private fun toLoadingStatus(status: Status) = when (status) {
        Status.OK -> LoadStoresStatus.LOAD_STORES_OK
        Status.BAD_REQUEST -> LoadStoresStatus.LOAD_STORES_BAD_REQUEST
        Status.UNAUTHORIZED -> LoadStoresStatus.LOAD_STORES_UNAUTHORIZED
        Status.FORBIDDEN -> LoadStoresStatus.LOAD_STORES_FORBIDDEN
        Status.NO_INTERNET, Status.NO_CONNECTION -> LoadStoresStatus.LOAD_STORES_NO_CONNECTION
        Status.TIMEOUT -> LoadStoresStatus.LOAD_STORES_TIMEOUT
        else -> LoadStoresStatus.LOAD_STORES_UNKNOWN
    }

    private fun retrieveStoresAsync(latitude: Double?, longitude: Double?, isCollect: Boolean) {
        coroutineManager.launch {

            loadingStatusManager.setLoading(true)

            val response = handleTokenCall(tokenPrefDataSource) { accessToken, refreshToken ->
                storeRemote.retrieveStores(
                    accessToken,
                    refreshToken,
                    latitude,
                    longitude,
                    isCollect
                )
            }

            // Stores are emitted only on success. On failure, storesObservable stays silent and
            // the outcome shows up only through the loading status.
            if (response.isSuccessful) {
                // A successful response with no body is emitted as an empty list, so subscribers
                // never receive null.
                val value = response.value?.toStoreList()

                val storesList = if (value != null)
                    value

                else
                    emptyList()

                storesSubject.onNext(storesList)
            }

            // Runs for both success and failure, and always after any emission, so the status
            // update follows the pushed list.
            loadingStatusManager.completeWithResponse(response) { toLoadingStatus(response.status) }
        }
    }

    override fun resetStores() {
        selectedStoreSubject = BehaviorSubject.create<Store2>()
    }

    override fun retrieveStores(latitude: Double?, longitude: Double?, isCollect: Boolean) {
        // A call made while a load is running is dropped rather than queued, so its coordinates
        // and isCollect flag are lost.
        if (!isLoading) retrieveStoresAsync(latitude, longitude, isCollect)
    }

    override fun selectStore(store: Store2) {
        selectedStoreSubject.onNext(store)
    }
}
