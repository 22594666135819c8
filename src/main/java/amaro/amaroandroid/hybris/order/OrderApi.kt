/*
 * Declares the Retrofit calls for a user's orders, both returning the raw Response so callers can
 * inspect success.
 */
package amaro.amaroandroid.hybris.order

import amaro.amaroandroid.hybris.common.OrderDetailResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

public interface OrderApi {
    /**
     * The fixed pageSize=20000 asks for up to 20000 orders in a single page.
     */
    @GET("/amaroecpcommercewebservices/v2/amaro-br/users/{userEmail}/orders?pageSize=20000")
    public suspend fun getOrdersAsync(
        @Header("Authorization") accessToken: String,
        @Path("userEmail") userEmail: String
    ): Response<OrderResponse>

    @GET("/amaroecpcommercewebservices/v2/amaro-br/users/{userEmail}/orders/{orderId}?fields=FULL")
    public suspend fun getOrderDetailAsync(
        @Header("Authorization") accessToken: String,
        @Path("userEmail") userEmail: String,
        @Path("orderId") orderId: String
    ): Response<OrderDetailResponse>
}
