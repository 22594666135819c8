/*
 * Enumerates payment providers; STORECREDIT is the only value defined.
 */
package amaro.amaroandroid.hybris.common

enum class PaymentProvider {
	STORECREDIT
}
