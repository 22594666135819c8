/*
 * Keeps the user's saved cards and the card validators in replayable streams, filling them from
 * coroutines that call a remote service and a validator source. Card loads and removals share one
 * loading status manager, which tracks progress and receives a CardResultCode for each outcome. A
 * successful removal triggers a card reload tagged REMOVE, so the refreshed list is published and
 * the final code reports the removal. Server statuses are turned into result codes by
 * action-specific mappers that fall back to a common mapper.
 */
package amaro.amaroandroid.data.cards

import amaro.amaroandroid.data.common.CoroutineManager
import amaro.amaroandroid.data.common.LoadingStatus
import amaro.amaroandroid.data.common.completeWithResponse
import amaro.amaroandroid.data.common.completeWithValue
import amaro.amaroandroid.data.common.handleResponse
import amaro.amaroandroid.data.login.UserPrefDataSource
import amaro.amaroandroid.data.token.TokenDataSource
import amaro.amaroandroid.data.token.handleTokenCall
import amaro.amaroandroid.hybris.cards.CardsRemote
import amaro.amaroandroid.hybris.cards.GetCardsResponse
import amaro.amaroandroid.hybris.response.Response
import amaro.amaroandroid.hybris.response.Status
import com.ixtatra.validator.CreditCardValidator
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class CardsRepositoryImpl(
    private val coroutineManager: CoroutineManager,
    private val cardsRemote: CardsRemote,
    private val userPrefDataSource: UserPrefDataSource,
    private val tokenPrefDataSource: TokenDataSource,
    private val loadingStatusManager: LoadingStatus<CardResultCode>,
    private val creditCardValidatorDataSource: CardValidatorSource
) : CardsRepository {
    // States streams
    private val cardsSubject = BehaviorSubject.create<List<CreditCard2>>()
    /**
     * Both subjects start empty, so subscribers receive nothing until the first load; after that
     * each new subscriber gets the latest list.
     */
    private val creditCardValidatorsSubject = BehaviorSubject.create<List<CreditCardValidator>>()

    /**
     * Selects which family of result codes a cards response maps to; REMOVE tags the reload that
     * follows a successful removal.
     */
    enum class CardAction {
        REMOVE,
        LOAD
    }

    private fun mapResponse(action: CardAction, response: Response<*>) =
        when (action) {
            CardAction.REMOVE -> mapRemoveCardStatus(response.status)
            CardAction.LOAD -> mapLoadCardsStatus(response.status)
        }

    override fun getCards(): Observable<List<CreditCard2>> = cardsSubject

    /**
     * A missing body or missing card list still publishes an empty list and completes with the
     * response status, so subscribers see no cards instead of an older list.
     */
    private suspend fun handleResponse(action: CardAction, response: Response<GetCardsResponse>) {
        val value = response.value
        if (value == null) {
            publishCards(action, emptyList(), response)
            return
        }

        val rawCards = value.cardlist
        if (rawCards == null) {
            publishCards(action, emptyList(), response)
            return
        }
        // Validators are fetched on every call and passed to toCardDetails to build the
        // CreditCard2 list.
        val issuerLogos = creditCardValidatorDataSource.loadValidators()
        // A null result from toCardDetails is treated the same as having no cards.
        val cardDetails: List<CreditCard2> = rawCards.toCardDetails(issuerLogos) ?: emptyList()
        publishCards(action, cardDetails, response)
    }

    /**
     * The list is emitted before the status completes, so a listener reacting to the result code
     * already finds the new list in cardsSubject.
     */
    private fun <T> publishCards(action: CardAction, list: List<CreditCard2>, response: Response<T>) {
        cardsSubject.onNext(list)
        loadingStatusManager.completeWithResponse(response
        ) { mapResponse(action, it) }
    }

    private fun getCardsAsync(action: CardAction = CardAction.LOAD) {
        coroutineManager.launch {
            val userName = userPrefDataSource.getUserEmail()
            // Without a stored email the call ends with LOAD_CARDS_UNKNOWN, even when the action
            // is REMOVE.
            if (userName == null) {
                loadingStatusManager.completeWithValue(CardResultCode.LOAD_CARDS_UNKNOWN)
                return@launch
            }

            // handleTokenCall supplies the access token and user id used for the remote request.
            val response = handleTokenCall(tokenPrefDataSource) { accessToken, userId ->
                cardsRemote.getCards(accessToken, userId, userName)
            }
            // If this returns null, the coroutine stops here and publishes nothing more.
            val result = loadingStatusManager.handleResponse(response) { mapLoadCardsStatus(it.status) }
                ?: return@launch

            if (result.isSuccessful) {
                handleResponse(action, result)
            } else {
                loadingStatusManager.completeWithResponse(result) {
                    mapResponse(CardAction.LOAD, it)
                }
            }
        }
    }

    /**
     * Example: NO_INTERNET and NO_CONNECTION both become CardResultCode.NO_CONNECTION, and any
     * status not listed becomes UNKNOWN.
     */
    private fun mapCommonStatus(status: Status) = when (status) {
        Status.UNAUTHORIZED -> CardResultCode.UNAUTHORIZED
        Status.NO_CONNECTION -> CardResultCode.NO_CONNECTION
        Status.TIMEOUT -> CardResultCode.TIMEOUT
        Status.NO_INTERNET -> CardResultCode.NO_CONNECTION
        else -> CardResultCode.UNKNOWN
    }

    /**
     * Statuses shared by both actions fall through to mapCommonStatus; for example, TIMEOUT during
     * a load gives CardResultCode.TIMEOUT.
     */
    private fun mapLoadCardsStatus(status: Status) = when (status) {
        Status.OK -> CardResultCode.LOAD_CARDS_OK
        Status.BAD_REQUEST -> CardResultCode.LOAD_CARDS_BAD_REQUEST
        Status.UNKNOWN -> CardResultCode.LOAD_CARDS_UNKNOWN
        else -> mapCommonStatus(status)
    }

    private fun mapRemoveCardStatus(status: Status) = when (status) {
        Status.OK -> CardResultCode.REMOVE_CARD_OK
        Status.BAD_REQUEST -> CardResultCode.REMOVE_CARD_BAD_REQUEST
        Status.UNKNOWN -> CardResultCode.REMOVE_CARD_UNKNOWN
        else -> mapCommonStatus(status)
    }

    override val resultStream get() = loadingStatusManager.resultStream
    override val loadingStream get() = loadingStatusManager.loadingStream
    override fun getCreditCardValidators(): Observable<List<CreditCardValidator>> = creditCardValidatorsSubject

    /**
     * This is not gated by the loading status, so it can run at the same time as a card load or
     * removal.
     */
    override fun loadCreditCardValidators() {
        coroutineManager.launch {
            creditCardValidatorsSubject.onNext(creditCardValidatorDataSource.loadValidators())
        }
    }

    /**
     * The call is ignored while the shared status reports loading.
     */
    override fun removeCard(id: String) {
        if (!isLoading()) {
            removeCardAsync(id)
        }
    }

    private fun removeCardAsync(id: String) {
        coroutineManager.launch {
            val userName = userPrefDataSource.getUserEmail()

            if (userName == null) {
                loadingStatusManager.completeWithValue(CardResultCode.REMOVE_CARD_UNKNOWN)
                return@launch
            }

            // Loading is marked only after the email check, whereas loadCards marks it before
            // launching.
            loadingStatusManager.setLoading(true)
            val response = handleTokenCall(tokenPrefDataSource) { accessToken, userId ->
                cardsRemote.removeCard(accessToken, userId, id, userName)
            }

            // On success the cards are fetched again under REMOVE, so an OK response ends as
            // REMOVE_CARD_OK and the published list comes from the server after the removal.
            if (response.isSuccessful) {
                getCardsAsync(CardAction.REMOVE)
            } else {
                loadingStatusManager.completeWithResponse(response) {
                    mapResponse(CardAction.REMOVE, it)
                }
            }
        }
    }

    fun isLoading() = loadingStatusManager.isLoading()

    /**
     * Loading is set before the coroutine launches, so calls arriving in between are skipped by
     * the isLoading check.
     */
    override fun loadCards() {
        if (!isLoading()) {
            loadingStatusManager.setLoading(true)
            getCardsAsync()
        }
    }
}
