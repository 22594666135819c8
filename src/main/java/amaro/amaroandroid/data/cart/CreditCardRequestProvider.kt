/*
 * Builds a fresh request on each call: the action's card is encrypted by cardEncryptor, then
 * converted through toCreditCardRequest.
 */
package amaro.amaroandroid.data.cart

import amaro.amaroandroid.hybris.checkout.CreditCardRequest

internal class CreditCardRequestProvider(
    private val action: ApplyNewCreditCardAction
) : () -> CreditCardRequest {

    override fun invoke(): CreditCardRequest =
        action.cartRepositoryImpl.toCreditCardRequest(action.cartRepositoryImpl.cardEncryptor.encrypt(action.card))
}
