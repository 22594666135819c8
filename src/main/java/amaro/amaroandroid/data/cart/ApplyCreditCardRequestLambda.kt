package amaro.amaroandroid.data.cart

import amaro.amaroandroid.hybris.response.OAuthResponse
import amaro.amaroandroid.hybris.response.Status

internal class ApplyCreditCardRequestLambda(
    private val action: ApplyCreditCardAction
){

    /**
     * Set only on copies made by createWithArgs. Invoking the template itself throws, since these
     * are never initialized.
     */
    private lateinit var userEmail: String
    private lateinit var cartId: String
    private var cardToken: String? = null
    private var cardNumber: String? = null

    // Each call works on its own copy, so concurrent calls keep their arguments apart
    fun createWithArgs(
        userEmail: String,
        cartId: String,
        cardToken: String?,
        cardNumber: String?
    ): ApplyCreditCardRequestLambda {
        val lambda = ApplyCreditCardRequestLambda(action)
        lambda.userEmail = userEmail
        lambda.cartId = cartId
        lambda.cardToken = cardToken
        lambda.cardNumber = cardNumber
        return lambda
    }

    /**
     * requestProvider runs on every invoke, so the request is built anew for each call.
     */
    suspend operator fun invoke(): OAuthResponse<Unit> {
        // Without a request there is nothing to send, so the status stays unknown
        val request = action.requestProvider.invoke() ?:
            return OAuthResponse(Status.UNKNOWN)

        return action.cartRepositoryImpl.checkoutRemote.applyCreditCard(
            cardToken,
            cardNumber,
            cartId,
            userEmail,
            request
        )
    }
}
