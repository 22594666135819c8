/*
 * Implements the add-card contract on top of CardsRepository. The validator stream is subscribed
 * once, at construction, and copied into the inherited inputs LiveData. The loading flag is a
 * separate LiveData that only callers set.
 */
package amaro.amaroandroid.Areas.cards.add

import amaro.amaroandroid.data.cards.CardResultCode
import amaro.amaroandroid.data.cards.CardsRepository
import amaro.amaroandroid.state.BaseViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixtatra.validator.CreditCardValidator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

internal class AddCardViewModelImpl(
        private val cardRepository: CardsRepository) : BaseViewModel<List<CreditCardValidator>, CardResultCode>(), AddCardViewModel {

    private val loading = MutableLiveData<Boolean>()

    init {
        // The subscription is added to the inherited disposables. observeOn the main thread is
        // needed because assigning value on a MutableLiveData must happen on the main thread.
        cardRepository.getCreditCardValidators()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { inputs.value = it }
                .addTo(disposables)
    }

    /**
     * Assigns value directly, so callers must be on the main thread.
     */
    override fun setLoading(loading: Boolean) {
        this.loading.value = loading
    }

    /**
     * Nothing is returned here; getCreditCards changes only when the stream subscribed in init
     * emits.
     */
    override fun reload() {
        cardRepository.loadCreditCardValidators()
    }

    override fun getLoadingState2(): LiveData<Boolean> = loading

    override fun getCreditCards(): LiveData<List<CreditCardValidator>> = inputs
}
