/*
 * Maps backend order summaries one-to-one, in order, into Order2 rows with the code, placed date,
 * status text and formatted total.
 */
package amaro.amaroandroid.data.order

import amaro.amaroandroid.hybris.order.Order

fun List<Order>.toOrders(): List<Order2> {
    return map { order ->
        Order2(
            code = order.code,
            date = order.placed,
            statusDisplay = order.statusDisplay,
            total = order.total?.formattedValue,
        )
    }
}
