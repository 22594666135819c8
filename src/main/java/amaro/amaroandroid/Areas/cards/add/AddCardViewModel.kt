/*
 * Contract for observing credit card validators and a loading flag, and for requesting a reload of
 * the validators.
 */
package amaro.amaroandroid.Areas.cards.add

import androidx.lifecycle.LiveData
import com.ixtatra.validator.CreditCardValidator

interface AddCardViewModel {
    fun getCreditCards(): LiveData<List<CreditCardValidator>>
    fun getLoadingState2(): LiveData<Boolean>
    fun reload()
    fun setLoading(loading: Boolean)
}
