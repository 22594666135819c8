/*
 * Payment kinds derived from the Adyen method name; unmatched names map to null.
 */
package amaro.amaroandroid.data.cart

enum class PaymentMethodType {
	CREDIT_CARD,
	BILLET
}
