/*
 * Defines order fetching that takes both tokens so an implementation can use the refresh token,
 * and wraps each result in OAuthResponse.
 */
package amaro.amaroandroid.hybris.order

import amaro.amaroandroid.hybris.common.OrderDetailResponse
import amaro.amaroandroid.hybris.response.OAuthResponse

public interface OrderRemote {
    public suspend fun getOrders(
        userEmail: String,
        accessToken: String,
        refreshToken: String
    ): OAuthResponse<List<Order>>

    public suspend fun getOrderDetail(
        userEmail: String,
        accessToken: String,
        refreshToken: String,
        orderId: String
    ): OAuthResponse<OrderDetailResponse>
}
