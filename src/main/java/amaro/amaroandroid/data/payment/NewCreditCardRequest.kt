/*
 * Card fields are held as strings. When omitted, installments defaults to 1 and flagImageUrl to
 * null.
 */
package amaro.amaroandroid.data.payment

data class NewCreditCardRequest(
    val name: String,
    val cardNumber: String,
    val expiryMonth: String,
    val expiryYear: String,
    val securityCode: String,
    val saveCardData: Boolean,
    val installments: Int = 1,
    val isFinish: Boolean,
    val flagImageUrl: String? = null
)
