/*
 * Promotion attached to a cart, holding only a nullable description.
 */
package amaro.amaroandroid.hybris.cart

class OrderPromotion(
    val description: String?,
)
