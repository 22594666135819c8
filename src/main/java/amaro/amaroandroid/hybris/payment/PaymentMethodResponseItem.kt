/*
 * Describes one available payment method; every field may be null.
 */
package amaro.amaroandroid.hybris.payment

data class PaymentMethodResponseItem(
    val name: String?,
    val type: String?,
    val selected: Boolean?
)
