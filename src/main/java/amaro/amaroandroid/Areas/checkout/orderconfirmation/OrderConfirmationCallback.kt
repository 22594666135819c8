/*
 * Declares one method, onReady, which takes the confirmation fragment.
 */
package amaro.amaroandroid.Areas.checkout.orderconfirmation

interface OrderConfirmationCallback {
    fun onReady(fragment: OrderConfirmationFragment)
}
