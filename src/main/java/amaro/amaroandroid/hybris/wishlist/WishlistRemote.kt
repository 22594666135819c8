/*
 * Wishlist operations driven by credentials that mirror WishlistApi. Each takes a user name and
 * password instead of a token and returns an OAuthResponse.
 */
package amaro.amaroandroid.hybris.wishlist

import amaro.amaroandroid.hybris.response.OAuthResponse

interface WishlistRemote {
    suspend fun getWishlist(username: String, password: String, id: String): OAuthResponse<Wishlist>

    suspend fun addWishlist(username: String, password: String, id: String): OAuthResponse<Wishlist>

    suspend fun addProduct(username: String, password: String, wishlistsId: String, productId: String, id: String): OAuthResponse<Unit>

    suspend fun removeProduct(username: String, password: String, wishlistsId: String, productId: String, id: String): OAuthResponse<Unit>
}
