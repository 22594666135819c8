/*
 * Bridges CardsRepository streams to the screen. Card lists are mapped to CreditCardItem lists in
 * inputs, result codes go to stateHolder.value, and loading flags go to stateHolder.isLoading.
 * loadCards and removeCard only forward to the repository, whose streams carry the outcome back.
 */
package amaro.amaroandroid.Areas.cards

import amaro.amaroandroid.data.cards.CardResultCode
import amaro.amaroandroid.data.cards.CardsRepository
import amaro.amaroandroid.state.BaseViewModel
import androidx.lifecycle.LiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class CardsViewModelImpl(
    private val cardsRepository: CardsRepository
) : BaseViewModel<List<CreditCardItem>, CardResultCode>(), CardsViewModel {

    /**
     * Subscriptions start in the constructor and all of them go into disposables. Each hops to the
     * main thread first, because LiveData values must be set there.
     */
    init {
        cardsRepository.getCards()
            .map { it.toCreditCardItems() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { inputs.value = it }
            .addTo(disposables)
        cardsRepository.resultStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { status -> stateHolder.value = status }
            .addTo(disposables)
        cardsRepository.loadingStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { stateHolder.isLoading = it }
            .addTo(disposables)
    }

    override fun removeCard(id: String) {
        cardsRepository.removeCard(id)
    }

    override fun getCards(): LiveData<List<CreditCardItem>> {
        return inputs
    }

    override fun loadCards() {
        cardsRepository.loadCards()
    }
}
