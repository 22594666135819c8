/*
 * Declares Retrofit suspend endpoints for self-service returns: the bank list, creating a return,
 * and one order's posting and refund options. Each returns the raw Response, so callers must check
 * success and read the body themselves.
 */
package amaro.amaroandroid.hybris.selfservicereturn

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface SelfServiceReturnApi {

    /**
     * Sends no Authorization header, unlike the other three calls.
     */
    @GET("/amaroecpcommercewebservices/v2/amaro-br/banks")
    suspend fun getBanks(
    ): Response<BankEntityResponse>

    /**
     * Response<Unit> carries only the status, since no body is read back.
     */
    @POST("/amaroecpcommercewebservices/v2/amaro-br/users/current/returns")
    suspend fun createReturnOrder(
        @Header("Authorization") authorization: String,
        @Body request: ReturnOrderEntityRequest
    ): Response<Unit>

    /**
     * orderId fills the {orderId} path segment; the user segment is fixed to current.
     */
    @GET("/amaroecpcommercewebservices/v2/amaro-br/users/current/orders/{orderId}/postingoptions")
    suspend fun getPostingOptions(
        @Header("Authorization") authorization: String,
        @Path("orderId") orderId: String
    ): Response<PostingOptionsEntityResponse>

    @GET("/amaroecpcommercewebservices/v2/amaro-br/users/current/orders/{orderId}/refundoptions")
    suspend fun getRefundOptions(
        @Header("Authorization") authorization: String,
        @Path("orderId") orderId: String
    ): Response<RefundOptionsEntityResponse>
}
