/*
 * Fetches the logged-in user's store credit on the coroutine manager, then publishes a summary on
 * a BehaviorSubject and a mapped StoreCreditStatus through the loading-status manager. Calling
 * loadStoreCredits starts each fetch. Callers watch observeStoreCredits, resultStream and
 * loadingStream for the outcome. Remote statuses are translated by processResultStatus, so only
 * StoreCreditStatus values reach the streams.
 */
package amaro.amaroandroid.data.credits

import amaro.amaroandroid.data.common.createCoroutineManager

import amaro.amaroandroid.data.common.CoroutineManager
import amaro.amaroandroid.data.common.LoadingStatus
import amaro.amaroandroid.data.common.completeWithResponse
import amaro.amaroandroid.data.common.completeWithValue
import amaro.amaroandroid.data.common.handleResponse
import amaro.amaroandroid.data.common.createLoadingStatus
import amaro.amaroandroid.data.currency.CurrencyFormatter
import amaro.amaroandroid.data.login.UserPrefDataSource
import amaro.amaroandroid.data.token.TokenDataSource
import amaro.amaroandroid.data.token.handleTokenCall
import amaro.amaroandroid.hybris.credits.StoreCredit
import amaro.amaroandroid.hybris.credits.StoreCreditsRemote
import amaro.amaroandroid.hybris.response.Response
import amaro.amaroandroid.hybris.response.Status
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class StoreCreditsRepositoryImpl(
    private val remote: StoreCreditsRemote,
    private val userPrefDataSource: UserPrefDataSource,
    private val tokenPrefDataSource: TokenDataSource,
    private val coroutineManager: CoroutineManager = createCoroutineManager(),
    private val loadingStatusManager: LoadingStatus<StoreCreditStatus> = createLoadingStatus()
) : StoreCreditView {

    /**
     * Replays the latest summary to new subscribers, and emits nothing until the first successful
     * fetch publishes one.
     */
    private val summarySubject = BehaviorSubject.create<StoreCreditSummary>()

    init {
        loadingStatusManager.isLoading()
    }

    override val resultStream: Observable<StoreCreditStatus>
        get() = loadingStatusManager.resultStream

    override val loadingStream: Observable<Boolean>
        get() = loadingStatusManager.loadingStream

    override fun loadStoreCredits() = fetchStoreCredits()
    override fun observeStoreCredits(): Observable<StoreCreditSummary> = summarySubject

    // MARK: - Private Interface

    private fun <T> updateSummary(summary: StoreCreditSummary, response: Response<T>) {
        // The summary is pushed before the status completes, so a subscriber reacting to the
        // result can already read the new balance.
        summarySubject.onNext(summary)
        loadingStatusManager.completeWithResponse(response) { it.status.processResultStatus() }
    }

    /**
     * Any status not matched here or in processResultStatus ends as UNKNOWN.
     */
    private fun Status.processFallbackResultStatus(): StoreCreditStatus = when (this) {
        Status.UNAUTHORIZED -> StoreCreditStatus.UNAUTHORIZED
        Status.NO_CONNECTION -> StoreCreditStatus.NO_CONNECTION
        Status.TIMEOUT -> StoreCreditStatus.TIMEOUT
        Status.NO_INTERNET -> StoreCreditStatus.NO_CONNECTION
        else -> StoreCreditStatus.UNKNOWN
    }

    /**
     * Maps three statuses directly and passes the rest on. For example, Status.NO_INTERNET reaches
     * processFallbackResultStatus and becomes NO_CONNECTION.
     */
    private fun Status.processResultStatus(): StoreCreditStatus = when (this) {
        Status.OK -> StoreCreditStatus.OK
        Status.UNKNOWN -> StoreCreditStatus.UNKNOWN
        Status.BAD_REQUEST -> StoreCreditStatus.BAD_REQUEST
        else -> processFallbackResultStatus()
    }

    private fun fetchStoreCredits() {
        coroutineManager.launch {
            loadingStatusManager.setLoading(true)

            // No stored email ends the load with USER_NOT_LOGGED, and neither a remote call nor a
            // summary follows.
            val userName = userPrefDataSource.getUserEmail()
            if (userName == null) {
                loadingStatusManager.completeWithValue(StoreCreditStatus.USER_NOT_LOGGED)
                return@launch
            }

            // This value is read once and used only to format the zero-balance fallback. The
            // request lambda reads the currency again on its own.
            val currency = userPrefDataSource.getCurrencyIso()
            val response = handleTokenCall(tokenPrefDataSource) { token, tokenType ->
                remote.getStoreCredits(userPrefDataSource.getCurrencyIso(), token, tokenType)
            }

            // The chained handleResponse runs only when this call returns non-null. That is the
            // only path that publishes a summary.
            loadingStatusManager.handleResponse(response) {
                it.status.processResultStatus()
            }?.handleResponse(currency)
        }
    }

    /**
     * A null value becomes a summary with balance 0.0, formatted in the currency read before the
     * call.
     */
    private fun Response<StoreCredit>.handleResponse(currency: String?) {
        val summary = value?.toStoreCredit()
            ?: fallback(CurrencyFormatter.formatCurrency(0.0, currency))

        updateSummary(summary, this)
    }

}
