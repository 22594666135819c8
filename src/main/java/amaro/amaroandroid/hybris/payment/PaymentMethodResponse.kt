/*
 * Pairs available payment methods with stored ones; either list may be null.
 */
package amaro.amaroandroid.hybris.payment

data class PaymentMethodResponse(
    val paymentMethods: List<PaymentMethodResponseItem>?,
    val storedPaymentMethods: List<StoredPaymentMethodResponseItem>?
)
