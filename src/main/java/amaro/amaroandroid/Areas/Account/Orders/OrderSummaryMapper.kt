package amaro.amaroandroid.Areas.Account.Orders

import amaro.amaroandroid.data.order.OrderSummary
import amaro.api.Model.MyAccount.OrderInfo.Order

import com.ixtatra.validator.format

/**
 * Keeps list order; an empty list gives an empty list.
 */
fun toOrders(list: List<OrderSummary>) : List<Order> = list.getOrderList()

private fun OrderSummary.getOrder(): Order = Order(
    code,
    date?.format("dd/MM/yyyy"),
    statusDisplay,
    total
)

private fun List<OrderSummary>.getOrderList() : List<Order> = this.map {
    it.getOrder()
}
