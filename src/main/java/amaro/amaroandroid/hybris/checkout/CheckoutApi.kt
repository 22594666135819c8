/*
 * Declares Retrofit suspend endpoints for checkout steps on a user's cart: setting the delivery
 * address, setting the delivery mode, posting payment details, and creating an order. Each call
 * puts the caller's string into the Authorization header unchanged. Each returns the raw Response,
 * so callers must check the HTTP status themselves.
 */
package amaro.amaroandroid.hybris.checkout

import amaro.amaroandroid.hybris.common.OrderDetailResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface CheckoutApi {

    /**
     * The address is picked by id through a query parameter; the body is Unit, so only the status
     * carries information.
     */
    @PUT("/amaroecpcommercewebservices/v2/amaro-br/users/{userId}/carts/{cartId}/addresses/delivery")
    suspend fun assignDeliveryAddress(
        @Header("Authorization") ftoiken: String,
        @Path("userId") userId: String,
        @Path("cartId") cartId: String,
        @Query("addressId") addressId: String
    ): Response<Unit>

    /**
     * zipCode is nullable, and Retrofit leaves a null query parameter out of the URL.
     */
    @PUT("/amaroecpcommercewebservices/v2/amaro-br/users/{userId}/carts/{cartId}/deliverymode")
    suspend fun assignDeliveryOption(
        @Header("Authorization") token: String,
        @Path("userId") userId: String,
        @Path("cartId") cartId: String,
        @Query("deliveryModeId") deliveryModeId: String,
        @Query("zipCode") zipCode: String?
    ): Response<Unit>

    /**
     * This posts to the same paymentdetails path as applyBillet; only the JSON body type differs.
     */
    @POST("/amaroecpcommercewebservices/v2/amaro-br/users/{userId}/carts/{cartId}/paymentdetails")
    suspend fun applyCreditCard(
        @Header("Authorization") token: String,
        @Path("cartId") cartId: String,
        @Path("userId") userId: String,
        @Body body: CreditCardRequest
    ): Response<Unit>

    /**
     * fields=FULL is fixed in the path string, and cartId is appended as a further query
     * parameter, so the request carries both.
     */
    @POST("/amaroecpcommercewebservices/v2/amaro-br/users/{userId}/orders?fields=FULL")
    suspend fun createOrder(
        @Header("Authorization") token: String,
        @Path("userId") userId: String,
        @Query("cartId") cartId: String
    ): Response<OrderDetailResponse>

    /**
     * The path is the same as applyCreditCard's, but the body is a BilletRequest.
     */
    @POST("/amaroecpcommercewebservices/v2/amaro-br/users/{userId}/carts/{cartId}/paymentdetails")
    suspend fun applyBillet(
        @Header("Authorization") token: String,
        @Path("cartId") cartId: String,
        @Path("userId") userId: String,
        @Body body: BilletRequest
    ): Response<Unit>

}
