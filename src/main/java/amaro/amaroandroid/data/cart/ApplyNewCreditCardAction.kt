/*
 * Starts a credit-card task through runCreditCardTask, with work that passes the card and the
 * loaded validators to withCardFlagImage, and a provider that builds the encrypted request.
 */
package amaro.amaroandroid.data.cart

import amaro.amaroandroid.data.payment.NewCreditCardRequest
import kotlinx.coroutines.CoroutineScope

internal class ApplyNewCreditCardAction(
    val cartRepositoryImpl: CartRepositoryImpl,
    val card: NewCreditCardRequest,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // A card whose isFinish() is true is reported as APPLY_PAYMENT_METHOD, otherwise as
        // APPLY_NEW_CREDIT_CARD.
        cartRepositoryImpl.runCreditCardTask(
            { value -> ApplyNewCreditCardWork(this@ApplyNewCreditCardAction)(value) },
            if (card.isFinish()) CartOperation.APPLY_PAYMENT_METHOD else CartOperation.APPLY_NEW_CREDIT_CARD,
            cartRepositoryImpl.creditCardSubject,
            CreditCardRequestProvider(this)
        )
    }
}
