/*
 * Feeds order details from the repository stream into the base view model's inputs, which
 * orderDetails exposes as read-only LiveData; the subscription lasts until onCleared disposes it.
 */
package amaro.amaroandroid.Areas.checkout.orderconfirmation

import amaro.amaroandroid.data.order.OrderState
import amaro.amaroandroid.data.payment.CreditCardView
import amaro.amaroandroid.hybris.common.OrderDetailResponse
import amaro.amaroandroid.state.BaseViewModel
import androidx.lifecycle.LiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class OrderConfirmationViewModelImpl(
    checkoutRepository: CreditCardView
) : BaseViewModel<OrderDetailResponse, OrderState>(), OrderConfirmationViewModel {

    init {
        checkoutRepository.observeOrderDetails()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                inputs.value = it
            }
            .addTo(disposables)
    }

    override fun onCleared() {
        disposables.dispose()
    }

    override val orderDetails: LiveData<OrderDetailResponse>
        get() = inputs
}
