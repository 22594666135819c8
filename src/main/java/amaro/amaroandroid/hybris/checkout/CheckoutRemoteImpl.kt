/*
 * Implements the checkout remote by passing every operation through handleOAuthCall. Each method
 * hands its two credential strings to handleOAuthCall along with a lambda. The lambda receives an
 * accessToken and makes one CheckoutApi request, and the method returns handleOAuthCall's
 * OAuthResponse unchanged. The two payment methods pass the credentials by parameter name as
 * accessToken and refreshToken; the other three pass them by position.
 */
package amaro.amaroandroid.hybris.checkout

import amaro.amaroandroid.hybris.common.OrderDetailResponse
import amaro.amaroandroid.hybris.oauth.OAuthApi
import amaro.amaroandroid.hybris.oauth.OAuthRemote
import amaro.amaroandroid.hybris.response.OAuthResponse

/**
 * oAuthApi is only handed to the OAuthRemote constructor, while api serves every checkout request.
 */
class CheckoutRemoteImpl(
    private val api: CheckoutApi,
    oAuthApi: OAuthApi
): OAuthRemote(oAuthApi), CheckoutRemote {

    override suspend fun assignDeliveryAddress(
        clientId: String,
        clientSecret: String,
        userId: String,
        cartId: String,
        addressId: String
    ): OAuthResponse<Unit> {
        return handleOAuthCall(clientId, clientSecret) { accessToken ->
            api.assignDeliveryAddress(accessToken, userId, cartId, addressId)
        }
    }

    override suspend fun assignDeliveryOption(
        clientId: String,
        clientSecret: String,
        userId: String?,
        cartId: String,
        deliveryOptionId: String,
        postalCode: String?
    ): OAuthResponse<Unit> {
        return handleOAuthCall(clientId, clientSecret) { accessToken ->
            // Without a user id the anonymous user's cart is addressed
            api.assignDeliveryOption(accessToken, userId ?: "anonymous", cartId, deliveryOptionId, postalCode)
        }
    }

    override suspend fun createOrder(
        clientId: String,
        clientSecret: String,
        cartId: String,
        userId: String
    ): OAuthResponse<OrderDetailResponse> {
        return handleOAuthCall(clientId, clientSecret) { accessToken ->
            api.createOrder(accessToken, userId, cartId)
        }
    }

    override suspend fun applyCreditCard(
        clientId: String,
        clientSecret: String,
        cartId: String,
        userId: String,
        request: CreditCardRequest
    ): OAuthResponse<Unit> {
        // The named arguments bind clientId to accessToken and clientSecret to refreshToken.
        return handleOAuthCall(
            accessToken = clientId,
            refreshToken = clientSecret
        ) { accessToken ->
            api.applyCreditCard(
                token = accessToken,
                cartId = cartId,
                userId = userId,
                body = request
            )
        }
    }

    override suspend fun applyBillet(
        clientId: String,
        clientSecret: String,
        cartId: String,
        userId: String,
        request: BilletRequest
    ): OAuthResponse<Unit> {
        return handleOAuthCall(
            accessToken = clientId,
            refreshToken = clientSecret
        ) { accessToken ->
            api.applyBillet(
                token = accessToken,
                cartId = cartId,
                userId = userId,
                body = request
            )
        }
    }

}
