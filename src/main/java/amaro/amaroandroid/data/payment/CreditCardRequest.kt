/*
 * Returns a new request with installments and isFinish replaced. The other card fields are kept,
 * but flagImageUrl resets to its default null because it is not passed.
 */
package amaro.amaroandroid.data.payment

fun NewCreditCardRequest.setInstallments(installments: Int, isFinish: Boolean): NewCreditCardRequest {
    return NewCreditCardRequest(
        name = name,
        cardNumber = cardNumber,
        expiryMonth = expiryMonth,
        expiryYear = expiryYear,
        securityCode = securityCode,
        saveCardData = saveCardData,
        installments = installments,
        isFinish = isFinish
    )
}
