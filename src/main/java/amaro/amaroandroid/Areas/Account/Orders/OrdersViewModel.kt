/*
 * Contract for the orders list: its orders, a load trigger, and status updates through
 * StateSource.
 */
package amaro.amaroandroid.Areas.Account.Orders

import amaro.amaroandroid.data.order.OrderState as OrderStatus
import amaro.amaroandroid.state.StateSource
import amaro.api.Model.MyAccount.OrderInfo.Order

import androidx.lifecycle.LiveData

interface OrdersViewModel: StateSource<OrderStatus> {
    /**
     * Null is allowed, and the activity treats it as an empty list.
     */
    val orders: LiveData<List<Order>?>
    fun loadOrders()
}
