package amaro.amaroandroid.data.order

import amaro.amaroandroid.hybris.order.Order

/**
 * One summary per order, in the same order; an empty list gives an empty list.
 */
fun List<Order>.toOrders(): List<OrderSummary> {
    return map { order ->
        OrderSummary(
            code = order.code,
            created = order.placed,
            status = order.statusDisplay,
            total = order.total?.formattedValue,
        )
    }
}
