/*
 * Retrofit declaration of the cart REST endpoints. Each suspend call takes an Authorization header
 * value and a userId path segment. Each returns the raw Response, so callers must check the status
 * and body themselves. Calls returning a whole Cart ask for fields=FULL. Entry calls parse an
 * EntryResponse, while voucher, removal and gift message calls leave the body as an untyped
 * ResponseBody. Paths begin with a slash, so Retrofit resolves them from the host root and drops
 * any path on the base URL.
 */
package amaro.amaroandroid.hybris.cart

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CartApi {
    @POST("/amaroecpcommercewebservices/v2/amaro-br/users/{userId}/carts?fields=FULL")
    suspend fun createCart(
        @Header("Authorization") token: String,
        @Path("userId") userId: String,
    ): Response<Cart>

    /**
     * Reads the user's current cart through the literal "current" segment; Kotlin overloading
     * tells this apart from the next getCart by the extra cartId parameter.
     */
    @GET("/amaroecpcommercewebservices/v2/amaro-br/users/{userId}/carts/current?fields=FULL")
    suspend fun getCart(
        @Header("Authorization") token: String,
        @Path("userId") userId: String,
    ): Response<Cart>

    /**
     * Same response shape as the current-cart call, but the cart is addressed explicitly by
     * cartId.
     */
    @GET("/amaroecpcommercewebservices/v2/amaro-br/users/{userId}/carts/{cartId}?fields=FULL")
    suspend fun getCart(
        @Header("Authorization") token: String,
        @Path("userId") userId: String,
        @Path("cartId") cartId: String,
    ): Response<Cart>

    /**
     * Unlike the cart calls, this has no fields=FULL; a null zipCode is left off, and the cart's own zip is used.
     */
    @GET("/amaroecpcommercewebservices/v2/amaro-br/users/{userId}/carts/{cartId}/deliverymodes")
    suspend fun getDeliveryModes(
        @Header("Authorization") token: String,
        @Path("userId") userId: String,
        @Path("cartId") cartId: String,
        @Query("zipCode") zipCode: String?,
    ): Response<DeliveryResponse>

    /**
     * Posts to the same URL as createCart, and only the two query parameters make it a merge.
     * anonymousCartGuid is sent as oldCartId and userCartId as toMergeCartGuid, so swapping the
     * arguments reverses the merge; Retrofit appends both after the fields=FULL already in the
     * URL.
     */
    @POST("/amaroecpcommercewebservices/v2/amaro-br/users/{userId}/carts?fields=FULL")
    suspend fun mergeCarts(
        @Header("Authorization") token: String,
        @Path("userId") userId: String,
        @Query("oldCartId") anonymousCartGuid: String,
        @Query("toMergeCartGuid") userCartId: String,
    ): Response<Cart>

    /**
     * The body nests the product code as product.code, as built by ProductBodyRequest.
     */
    @POST("/amaroecpcommercewebservices/v2/amaro-br/users/{userId}/carts/{cartId}/entries")
    suspend fun addProduct(
        @Header("Authorization") token: String,
        @Path("userId") userId: String,
        @Path("cartId") cartId: String,
        @Body body: ProductBodyRequest,
    ): Response<EntryResponse>

    /**
     * entryNumber picks the cart line to delete; the reply body is returned unparsed.
     */
    @DELETE("/amaroecpcommercewebservices/v2/amaro-br/users/{userId}/carts/{cartId}/entries/{entryNumber}")
    suspend fun removeProduct(
        @Header("Authorization") token: String,
        @Path("userId") userId: String,
        @Path("cartId") cartId: String,
        @Path("entryNumber") entryNumber: Int,
    ): Response<ResponseBody>

    /**
     * Shares its URL and verb with updateProductPacked; only the body type, a quantity here,
     * decides what changes.
     */
    @PATCH("/amaroecpcommercewebservices/v2/amaro-br/users/{userId}/carts/{cartId}/entries/{entryNumber}")
    suspend fun updateProductQuantity(
        @Header("Authorization") token: String,
        @Path("userId") userId: String,
        @Path("cartId") cartId: String,
        @Path("entryNumber") entryNumber: Int,
        @Body body: ProductPatchQuantityBodyRequest,
    ): Response<EntryResponse>

    /**
     * Same endpoint as updateProductQuantity, but the body carries a packageType instead of a
     * quantity.
     */
    @PATCH("/amaroecpcommercewebservices/v2/amaro-br/users/{userId}/carts/{cartId}/entries/{entryNumber}")
    suspend fun updateProductPacked(
        @Header("Authorization") token: String,
        @Path("userId") userId: String,
        @Path("cartId") cartId: String,
        @Path("entryNumber") entryNumber: Int,
        @Body body: ProductPatchPackedBodyRequest,
    ): Response<EntryResponse>

    /**
     * The voucher goes in a query parameter here, while removeVoucher puts it in the path.
     */
    @POST("/amaroecpcommercewebservices/v2/amaro-br/users/{userId}/carts/{cartId}/vouchers")
    suspend fun applyVoucher(
        @Header("Authorization") token: String,
        @Path("userId") userId: String,
        @Path("cartId") cartId: String,
        @Query("voucherId") voucherId: String,
    ): Response<ResponseBody>

    /**
     * voucherId is a path segment, so Retrofit URL-encodes it as one.
     */
    @DELETE("/amaroecpcommercewebservices/v2/amaro-br/users/{userId}/carts/{cartId}/vouchers/{voucherId}")
    suspend fun removeVoucher(
        @Header("Authorization") token: String,
        @Path("userId") userId: String,
        @Path("cartId") cartId: String,
        @Path("voucherId") voucherId: String,
    ): Response<ResponseBody>

    /**
     * Patches the cart resource itself rather than an entry, with only the gift message in the
     * body.
     */
    @PATCH("/amaroecpcommercewebservices/v2/amaro-br/users/{userId}/carts/{cartId}")
    suspend fun applyGiftMessage(
        @Header("Authorization") token: String,
        @Path("userId") userId: String,
        @Path("cartId") cartId: String,
        @Body body: GiftMessageBodyRequest,
    ): Response<ResponseBody>
}
