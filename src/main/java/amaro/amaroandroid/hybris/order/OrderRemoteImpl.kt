/*
 * Implements OrderRemote by running each OrderApi call through the inherited handleOAuthCall,
 * which hands the token to use into the lambda as it, then rewraps the result with mapOAuth.
 */
package amaro.amaroandroid.hybris.order

import amaro.amaroandroid.hybris.common.OrderDetailResponse
import amaro.amaroandroid.hybris.oauth.OAuthApi
import amaro.amaroandroid.hybris.oauth.OAuthRemote
import amaro.amaroandroid.hybris.oauth.mapOAuth
import amaro.amaroandroid.hybris.response.OAuthResponse

public class OrderRemoteImpl(
    private val api: OrderApi,
    oAuthApi: OAuthApi
) : OAuthRemote(oAuthApi), OrderRemote {

    override suspend fun getOrders(
        userEmail: String,
        accessToken: String,
        refreshToken: String
    ): OAuthResponse<List<Order>> {
        val response = handleOAuthCall(accessToken, refreshToken) {
            api.getOrdersAsync(it, userEmail)
        }
        // On success a missing orders list becomes an empty list, while on failure it stays null;
        // for example, a successful reply with orders = null yields emptyList().
        val value = when {
            !response.isSuccessful -> response.value?.orders
            else -> response.value?.orders ?: emptyList()
        }

        return response.mapOAuth(value)
    }

    override suspend fun getOrderDetail(
        userEmail: String,
        accessToken: String,
        refreshToken: String,
        orderId: String
    ): OAuthResponse<OrderDetailResponse> {
        val response = handleOAuthCall(accessToken, refreshToken) {
            api.getOrderDetailAsync(it, userEmail, orderId)
        }
        // The detail body is passed through unchanged, so it may be null.
        return response.mapOAuth(response.value)
    }

}
