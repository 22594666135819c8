package amaro.amaroandroid.Areas.Account.Orders

import amaro.amaroandroid.data.order.OrderSummary
import amaro.api.Model.MyAccount.OrderInfo.Order
import io.reactivex.functions.Function

/**
 * Lets an Rx map step turn repository OrderSummary lists into API Order lists.
 */
public object OrdersMapper: Function<List<OrderSummary>, List<Order>> {
    override fun apply(it: List<OrderSummary>): List<Order> {
        return toOrders(it)
    }
}
