/*
 * Declares the Retrofit endpoints that read installment options and payment methods for one user's
 * cart. Each call takes the full Authorization header value and returns the raw Response, so
 * callers check the status and body themselves.
 */
package amaro.amaroandroid.hybris.payment

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface PaymentMethodApi {

    /**
     * Arguments go cartId then userId, the reverse of their order in the URL.
     */
    @GET("/storecommercewebservices/v2/store-br/users/{userId}/carts/{cartId}/installmentoptions")
    suspend fun getInstallmentOptions(
        @Header("Authorization") authorization: String,
        @Path("cartId") cartId: String,
        @Path("userId") userId: String
    ): Response<InstallmentOptionsResponse>

    @GET("/storecommercewebservices/v2/store-br/users/{userId}/carts/{cartId}/paymentmethods")
    suspend fun getPaymentMethods(
        @Header("Authorization") authorization: String,
        @Path("cartId") cartId: String,
        @Path("userId") userId: String
    ): Response<PaymentMethodResponse>
}
