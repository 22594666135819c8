/*
 * Wraps a payment method's localized name, which may be null.
 */
package amaro.amaroandroid.hybris.common

data class PaymentMethod(
	val localizedName:String?
)
