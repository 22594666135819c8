/*
 * PATCH body carrying the cart's gift message, which may be null.
 */
package amaro.amaroandroid.hybris.cart

class GiftMessageBodyRequest(
    val giftMessage: String?
)
