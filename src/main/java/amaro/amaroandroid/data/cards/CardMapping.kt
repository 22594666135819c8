/*
 * Maps backend card records to CreditCard2, taking each flag image from the first validator whose
 * brand equals the card type's name.
 */
package amaro.amaroandroid.data.cards

import amaro.amaroandroid.hybris.cards.CreditCard
import com.ixtatra.validator.CreditCardValidator

fun List<CreditCard>?.toCardDetails(creditCardValidators: List<CreditCardValidator>): List<CreditCard2> =
    when (this) {
        // A null list yields an empty list, not null.
        null -> emptyList()
        else -> map {
            // A missing subscription id becomes an empty string.
            CardDetailsImpl(
                it.accountHolderName,
                it.cardNumber,
                it.defaultPayment,
                it.expiryMonth,
                it.expiryYear,
                it.subscriptionId ?: "",
                creditCardValidators.firstOrNull { validator -> validator.brand == it.cardType?.name }?.flagImageLightBackground ?: "https://cdn.example/image/upload/f_auto,w_300/v1569274265/payment_method/credi_card.png"
            )
        }
    }
