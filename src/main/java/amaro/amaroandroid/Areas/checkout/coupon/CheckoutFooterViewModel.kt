/*
 * Footer view model contract: one next-button event stream and the call that fires it.
 */
package amaro.amaroandroid.Areas.checkout.coupon

import amaro.amaroandroid.state.ConsumableEvent

import androidx.lifecycle.LiveData

interface CheckoutFooterViewModel {

    val buttonState: LiveData<ConsumableEvent<Boolean>>

    fun onNextClicked()
}
