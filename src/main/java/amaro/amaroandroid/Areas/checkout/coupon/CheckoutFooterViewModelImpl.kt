/*
 * Activity-scoped footer view model; each next click posts a fresh ConsumableEvent(true) to
 * buttonState.
 */
package amaro.amaroandroid.Areas.checkout.coupon

import amaro.amaroandroid.state.ConsumableEvent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CheckoutFooterViewModelImpl : ViewModel(), CheckoutFooterViewModel {

    private val state = MutableLiveData<ConsumableEvent<Boolean>>()


    override val buttonState: LiveData<ConsumableEvent<Boolean>>
        get() = state

    override fun onNextClicked() {
        // Setting value requires the main thread, where click listeners run.
        state.value = ConsumableEvent(true)
    }

}
