/*
 * The fragment observes this contract: order details here, plus the loading and result states it
 * inherits from StateSource.
 */
package amaro.amaroandroid.Areas.checkout.orderconfirmation

import amaro.amaroandroid.data.order.OrderState
import amaro.amaroandroid.hybris.common.OrderDetailResponse
import amaro.amaroandroid.state.StateSource
import androidx.lifecycle.LiveData

interface OrderConfirmationViewModel : StateSource<OrderState> {
    val orderDetails: LiveData<OrderDetailResponse>
}
