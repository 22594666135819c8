/*
 * Shipping option offered for a cart: code, name, cost and description.
 */
package amaro.amaroandroid.hybris.cart

import amaro.amaroandroid.hybris.common.Price

class DeliveryMode(
    val code: String?,
    val name: String?,
    val deliveryCost: Price?,
    val description: String?,
)
