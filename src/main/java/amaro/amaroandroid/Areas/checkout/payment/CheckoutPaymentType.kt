/*
 * Enumerates the five payment kinds a checkout step can distinguish.
 */
package amaro.amaroandroid.Areas.checkout.payment

enum class CheckoutPaymentType {
    CREDIT_CARD,
    BILLET,
    OTHER_CREDIT_CARD,
    UNKNOWN,
    STORE_CREDITS
}
