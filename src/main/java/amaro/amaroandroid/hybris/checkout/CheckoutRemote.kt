/*
 * Declares the checkout operations as suspend functions that take a clientId and clientSecret
 * instead of a ready token. Each wraps its result in OAuthResponse, so an implementation must turn
 * the credentials into the Authorization value itself. The defaults let callers omit postalCode
 * and the billet request.
 */
package amaro.amaroandroid.hybris.checkout

import amaro.amaroandroid.hybris.common.OrderDetailResponse
import amaro.amaroandroid.hybris.response.OAuthResponse

interface CheckoutRemote {

    suspend fun assignDeliveryAddress(
        clientId: String,
        clientSecret: String,
        userId: String,
        cartId: String,
        addressId: String
    ): OAuthResponse<Unit>

    /**
     * Only here is userId nullable; postalCode defaults to null, which leaves the zip code out of
     * the request.
     */
    suspend fun assignDeliveryOption(
        clientId: String,
        clientSecret: String,
        userId: String?,
        cartId: String,
        deliveryOptionId: String,
        postalCode: String? = null
    ): OAuthResponse<Unit>

    suspend fun createOrder (
        clientId: String,
        clientSecret: String,
        cartId: String,
        userId: String
    ): OAuthResponse<OrderDetailResponse>

    suspend fun applyCreditCard(
        clientId: String,
        clientSecret: String,
        cartId: String,
        userId: String,
        request: CreditCardRequest
    ): OAuthResponse<Unit>

    suspend fun applyBillet(
        clientId: String,
        clientSecret: String,
        cartId: String,
        userId: String,
        request: BilletRequest = BilletRequest()
    ): OAuthResponse<Unit>
}
