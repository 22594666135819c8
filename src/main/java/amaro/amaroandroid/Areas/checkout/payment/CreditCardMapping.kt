/*
 * Builds a credit-card PaymentMethod from a card request, masking the number down to its last four
 * digits and leaving id null, which makes isNewCreditCard true.
 */
package amaro.amaroandroid.Areas.checkout.payment

import amaro.amaroandroid.data.payment.NewCreditCardRequest

fun NewCreditCardRequest.toPaymentMethod(): PaymentMethod {
    val hiddenNumber = cardNumber.run {
        // Numbers of four or fewer characters get an empty suffix, so only the mask shows;
        // "5555000011112222" becomes "**** **** **** 2222".
        val lastFourDigits = if (length > 4) substring(length - 4) else ""

        return@run "${"**** **** **** "}$lastFourDigits"
    }

    return PaymentMethod(
        title = hiddenNumber,
        subTitle = name,
        description = null,
        info = null,
        iconUrl = flagImageUrl ?: "https://media.shop.example/image/upload/f_auto,w_300/v1569274265/payment_method/credi_card.png",
        id = null,
        selected = false,
        type = CheckoutPaymentType.CREDIT_CARD
    )

}
