/*
 * Describes one saved payment method, with expiry month and year kept as strings.
 */
package amaro.amaroandroid.hybris.payment

data class StoredPaymentMethodResponseItem(
    val brand: String?,
    val expiryMonth: String?,
    val expiryYear: String?,
    val holderName: String?,
    val id: String?,
    val name: String?,
    val type: String?
)
