/*
 * Sends a credit-card application for the stored user's cart and publishes the mapped result under
 * the action's operation. invoke passes userCartCall the repository's user, cart and token
 * preference sources, a response mapper tied to this action, and a request lambda, together with
 * block, creditCardSubject and false unchanged.
 */
package amaro.amaroandroid.data.cart

import amaro.amaroandroid.data.userCartCall
import amaro.amaroandroid.hybris.checkout.CreditCardRequest
import kotlinx.coroutines.CoroutineScope

internal class ApplyCreditCardAction(
    val cartRepositoryImpl: CartRepositoryImpl,
    val operation: CartOperation,
    val requestProvider: () -> CreditCardRequest?,
    private val block: suspend (Unit) -> Any?,
    private val creditCardSubject: io.reactivex.subjects.BehaviorSubject<*>,
){

    suspend operator fun invoke(scope: CoroutineScope) {
        // One template bound to this action; createWithArgs copies it on each call with that
        // call's email, cart id, card token and card number.
        val requestLambda = ApplyCreditCardRequestLambda(this)
        val response = cartRepositoryImpl.userCartCall(
                userPref = cartRepositoryImpl.userPrefDataSource,
                cartPref = cartRepositoryImpl.cartPrefDataSource,
                tokenPref = cartRepositoryImpl.tokenPrefDataSource,
                mapper = ApplyCreditCardResponseMapper(this),
                requestLambda = { userEmail, cartId, cardToken, cardNumber ->
                    requestLambda.createWithArgs(userEmail, cartId, cardToken, cardNumber)()
                },
                block,
                creditCardSubject,
                false
            )
        // Only a received response is mapped and handed on as the operation's result
        if (response != null) {
            cartRepositoryImpl.publishCartResult(operation, cartRepositoryImpl.mapCartResponse(response))
        }
    }
}
