/*
 * Retrofit endpoints for a user's wishlists: fetch them with full fields, create one, and add or
 * remove a product. Every path starts with a slash, so Retrofit resolves it from the base URL's
 * host root.
 */
package amaro.amaroandroid.hybris.wishlist

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface WishlistApi {
    @GET("/amaroecpcommercewebservices/v2/amaro-br/users/{userId}/wishlists?fields=FULL")
    suspend fun getWishlist(
        @Header("Authorization") auth: String,
        @Path("userId") userId: String
    ): Response<GetWishlistResponse>

    /**
     * The new wishlist's name is fixed in the query string as wishlist.
     */
    @POST("/amaroecpcommercewebservices/v2/amaro-br/users/{userId}/wishlists?name=wishlist")
    suspend fun addWishlist(
        @Header("Authorization") auth: String,
        @Path("userId") userId: String
    ): Response<Wishlist>

    /**
     * Adding and removing a product use the same path and differ only in HTTP method. A Unit body
     * means only the status matters.
     */
    @POST("/amaroecpcommercewebservices/v2/amaro-br/users/{userId}/wishlists/{wishlistId}/{productId}")
    suspend fun addProduct(
        @Header("Authorization") auth: String,
        @Path("wishlistId") wishlistId: String,
        @Path("productId") productId: String,
        @Path("userId") userId: String
    ): Response<Unit>

    @DELETE("/amaroecpcommercewebservices/v2/amaro-br/users/{userId}/wishlists/{wishlistId}/{productId}")
    suspend fun removeProduct(
        @Header("Authorization") auth: String,
        @Path("wishlistId") wishlistId: String,
        @Path("productId") productId: String,
        @Path("userId") userId: String
    ): Response<Unit>
}
