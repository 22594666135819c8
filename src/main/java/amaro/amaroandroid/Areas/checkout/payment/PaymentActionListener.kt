/*
 * Single-method callback that receives a PaymentFragment2 instance.
 */
package amaro.amaroandroid.Areas.checkout.payment

interface PaymentActionListener {
    fun onPaymentAction(paymentDialogFragment: PaymentFragment2)
}
