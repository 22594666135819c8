/*
 * Holds a suspend cart call with the anonymous user id and cart guid, so it can run later with the
 * email and cart id given per call.
 */
package amaro.amaroandroid.data.cart

import amaro.amaroandroid.hybris.cart.Cart
import amaro.amaroandroid.hybris.response.Response
import kotlin.jvm.internal.Ref

internal class HandleAnonymousCallLambda(
    private val call: suspend (String, String, String?, String?) -> Response<Cart>?,
    private val userIdRef: Ref.ObjectRef<String>,
    private val cartGuid: String,
){
    private var userEmail: String? = null
    private var cartId: String? = null

    // Each call works on its own copy, so concurrent calls keep their arguments apart
    fun createWithArgs(userEmail: String?, cartId: String?): HandleAnonymousCallLambda {
        val lambda = HandleAnonymousCallLambda(call, userIdRef, cartGuid)
        lambda.userEmail = userEmail
        lambda.cartId = cartId
        return lambda
    }

    /**
     * userIdRef.element is read when the call runs, not at construction, so a user id written into
     * the shared ref after creation is the one sent.
     */
    suspend operator fun invoke(): Response<Cart>? =
        call(userIdRef.element, cartGuid, userEmail, cartId)
}
