/*
 * Implements the wishlist remote by wrapping each WishlistApi call in handleOAuthCall, inherited
 * from OAuthRemote, which passes a value into each lambda as it and returns an OAuthResponse.
 * getWishlist returns the first wishlist from the response and, when there is none, calls
 * addWishlist, so fetching can also create. The product calls only forward their ids.
 */
package amaro.amaroandroid.hybris.wishlist

import amaro.amaroandroid.hybris.oauth.OAuthApi
import amaro.amaroandroid.hybris.oauth.OAuthRemote
import amaro.amaroandroid.hybris.oauth.mapOAuth
import amaro.amaroandroid.hybris.response.OAuthResponse

class WishlistRemoteImpl(
    private val api: WishlistApi,
    oAuthApi: OAuthApi
) : WishlistRemote, OAuthRemote(oAuthApi) {

    override suspend fun getWishlist(
        accessToken: String,
        refreshToken: String,
        userId: String
    ): OAuthResponse<Wishlist> {
        val result = handleOAuthCall(accessToken, refreshToken) {
            api.getWishlist(it, userId)
        }

        // A failed fetch is converted with mapOAuth() and returned at once, so no wishlist is
        // created after an error.
        if (!result.isSuccessful) {
            return result.mapOAuth()
        }

        // Prefer the refreshed tokens, if the call produced any
        val tokens = result.newToken?.let { Pair(it.accessToken, it.refreshToken) }
            ?: Pair(accessToken, refreshToken)

        // Only the first wishlist is used; a null value, a null list or an empty list all give
        // null here.
        val wishlist: Wishlist? = result.value?.wishlists?.firstOrNull()

        // The user has no wishlist yet: create one
        return if (wishlist != null) {
            result.mapOAuth(wishlist)
        } else {
            // Passes the refreshed tokens, so the create call does not reuse tokens that were
            // replaced during the fetch.
            addWishlist(tokens.first, tokens.second, userId)
        }
    }

    override suspend fun addWishlist(
        accessToken: String,
        refreshToken: String,
        userId: String
    ): OAuthResponse<Wishlist> {
        return handleOAuthCall(accessToken, refreshToken) {
            api.addWishlist(it, userId)
        }
    }

    override suspend fun addProduct(
        accessToken: String,
        refreshToken: String,
        wishlistId: String,
        productId: String,
        userId: String
    ): OAuthResponse<Unit> {
        return handleOAuthCall(accessToken, refreshToken) {
            api.addProduct(it, wishlistId, productId, userId)
        }
    }

    override suspend fun removeProduct(
        accessToken: String,
        refreshToken: String,
        wishlistId: String,
        productId: String,
        userId: String
    ): OAuthResponse<Unit> {
        return handleOAuthCall(accessToken, refreshToken) {
            api.removeProduct(it, wishlistId, productId, userId)
        }
    }
}
