/*
 * Loads store credits by one of two paths, chosen by useRepository. One is the repository, whose
 * summary and status streams init forwards to LiveData on the main thread. The other is a legacy
 * user-info call that publishes the same two values itself.
 */
package amaro.amaroandroid.Areas.Account.Credits

import amaro.amaroandroid.data.common.createCoroutineManager
import amaro.amaroandroid.data.credits.StoreCreditStatus
import amaro.amaroandroid.data.credits.StoreCreditSummary
import amaro.amaroandroid.data.credits.StoreCreditView
import amaro.amaroandroid.data.credits.fallback
import amaro.amaroandroid.state.BaseViewModel
import amaro.api.Helpers.AmaroServices
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import kotlinx.coroutines.withContext

class CreditsViewModelImpl @Inject constructor(
    private val repository: StoreCreditView,
    private val useRepository: Boolean
): BaseViewModel<StoreCreditSummary, StoreCreditStatus>(), CreditsViewModel {

    private val creditsLiveData: MutableLiveData<StoreCreditSummary> = MutableLiveData()
    override val credits: LiveData<StoreCreditSummary>
        get() = creditsLiveData

    private val scope = createCoroutineManager()

    /**
     * Subscriptions start at construction, so repository results reach the LiveData whenever they
     * are emitted, even before loadCredits(); each subscription is kept in disposables.
     */
    init {
        repository.observeStoreCredits()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                creditsLiveData.value = it
            }
            .addTo(disposables)

        repository.resultStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                stateHolder.value = it
            }
            .addTo(disposables)
    }

    private fun loadLegacyStoreCredits() {
        scope.launch {
            val userInfo = AmaroServices.getEndpointInterface().getUserInfo()
            val userCredits = userInfo?.response?.user?.credits
            // OK needs both response code "0" and non-null credits; for example, code "0" with
            // null credits gives UNKNOWN.
            val creditsStatus = if (userInfo?.code == "0" && userCredits != null) {
                StoreCreditStatus.OK
            } else {
                StoreCreditStatus.UNKNOWN
            }

            // The summary is set before the status, so an OK status follows the balance it refers
            // to.
            withContext(scope.dispatcher) {
                when (creditsStatus) {
                    StoreCreditStatus.OK -> {
                        // OK is only chosen when userCredits is non-null, so the !! rests on that
                        // check.
                        creditsLiveData.value = fallback(userCredits!!)
                    }
                    else -> {}
                }

                stateHolder.value = creditsStatus
            }
        }
    }

    override fun loadCredits() {
        if(useRepository) {
            // Results come back through the init subscriptions, not from this call.
            repository.loadStoreCredits()
        } else {
            loadLegacyStoreCredits()
        }
    }
}
