/*
 * Numbers the checkout stages for commerce events; PURCHASE maps to 0, not 6.
 */
package amaro.amaroandroid.analytics

enum class CheckoutStep(private val stepNumber: Int) {
    CART(1),
    LOGIN_FROM_CART(2),
    DELIVERY(3),
    PAYMENT(4),
    SUMMARY(5),
    PURCHASE(0);

    fun getStepNumber(): Int = stepNumber
}
