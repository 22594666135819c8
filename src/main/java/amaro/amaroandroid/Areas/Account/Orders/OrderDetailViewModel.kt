/*
 * Contract for the order detail screen: the loaded order, the return-flow state, and the actions
 * that change them.
 */
package amaro.amaroandroid.Areas.Account.Orders

import amaro.amaroandroid.data.order.OrderDetail
import amaro.amaroandroid.data.order.OrderState as OrderStatus
import amaro.amaroandroid.state.StateSource

import androidx.lifecycle.LiveData

/**
 * Status updates come through StateSource, typed with the data layer's OrderState under the alias
 * OrderStatus.
 */
interface OrderDetailViewModel : StateSource<OrderStatus> {
    val orderDetail: LiveData<OrderDetail?>
    val returnState: LiveData<OrderState?>
    fun loadOrder(orderId: String)
    fun requestReturn()
    fun selectOnlineReturn()
    fun selectPhysicalReturn()
}
