/*
 * Kinds of payment, with UNKNOWN alongside the credit card and billet variants.
 */
package amaro.amaroandroid.data.payment2

enum class PaymentType {
    CREDIT_CARD, BILLET, OTHER_CREDIT_CARD, UNKNOWN
}
