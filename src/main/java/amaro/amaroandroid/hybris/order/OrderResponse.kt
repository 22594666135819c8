/*
 * Wraps the body of the order list call; both orders and pagination may be null.
 */
package amaro.amaroandroid.hybris.order

import amaro.amaroandroid.hybris.common.Pagination

public data class OrderResponse(
    val orders: List<Order>?,
    val pagination: Pagination?
)
