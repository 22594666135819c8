/*
 * Keeps the repository and three URLs so that cartRemote.mergeCarts can be called once a user
 * email and cart id are supplied.
 */
package amaro.amaroandroid.data.cart

import amaro.amaroandroid.hybris.cart.Cart
import amaro.amaroandroid.hybris.response.OAuthResponse

internal class MergeCartsLambda(
    private val cartRepositoryImpl: CartRepositoryImpl,
    private val oauthUrl: String,
    private val cartsUrl: String,
    private val baseUrl: String,
){

    private var userEmail: String? = null
    private var cartId: String? = null

    // Each call works on its own copy, so concurrent calls keep their arguments apart
    fun createWithArgs(userEmail: String?, cartId: String?): MergeCartsLambda {
        // The copy shares the repository and URLs; only the email and cart id differ.
        val lambda = MergeCartsLambda(cartRepositoryImpl, oauthUrl, cartsUrl, baseUrl)
        lambda.userEmail = userEmail
        lambda.cartId = cartId
        return lambda
    }

    /**
     * Email and cart id stay null unless set through createWithArgs, and are passed to mergeCarts
     * as they are.
     */
    suspend operator fun invoke(): OAuthResponse<Cart> =
        cartRepositoryImpl.cartRemote.mergeCarts(
            oauthUrl,
            cartsUrl,
            baseUrl,
            userEmail,
            cartId,
        )
}
