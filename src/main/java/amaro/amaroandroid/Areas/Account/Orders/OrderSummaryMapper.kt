/*
 * Turns data-layer orders into list-row models, keeping their order; an empty list maps to an
 * empty list.
 */
package amaro.amaroandroid.Areas.Account.Orders

import amaro.amaroandroid.data.order.Order2
import amaro.api.Model.MyAccount.OrderInfo.Order

import com.ixtatra.validator.format

fun toOrders(list: List<Order2>) : List<Order> = list.getOrderList()

private fun Order2.getOrder(): Order = Order(
    code,
    date?.format("dd/MM/yyyy"),
    statusDisplay,
    total
)

private fun List<Order2>.getOrderList() : List<Order> = this.map {
    it.getOrder()
}
