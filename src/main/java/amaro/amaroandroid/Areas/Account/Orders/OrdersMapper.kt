/*
 * RxJava Function that turns a list of Order2 into a list of Order by delegating to toOrders, so
 * it can be passed straight to map.
 */
package amaro.amaroandroid.Areas.Account.Orders

import amaro.amaroandroid.data.order.Order2
import amaro.api.Model.MyAccount.OrderInfo.Order
import io.reactivex.functions.Function

public object OrdersMapper: Function<List<Order2>, List<Order>> {
    override fun apply(it: List<Order2>): List<Order> {
        return toOrders(it)
    }
}
