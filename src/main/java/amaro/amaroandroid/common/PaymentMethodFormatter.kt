/*
 * Turns a payment method type into a display line. Credit card gets an installment count and
 * amount, billet gets an upper-cased fixed label, and any other type gets an upfront-payment label
 * only when the price is exactly zero. PaymentMethodFormatter.format forwards to the extension
 * with renamed parameters.
 */
package amaro.amaroandroid.common

import amaro.amaroandroid.R
import amaro.amaroandroid.data.cart.PaymentMethodType
import amaro.amaroandroid.data.currency.CurrencyFormatter
import android.content.Context
import java.util.Locale

fun PaymentMethodType?.toPaymentMethodFormatted(
    context: Context?,
    price: Double?,
    installments: Int?,
    price2: Double?,
): String? {
    return when (this) {
        PaymentMethodType.CREDIT_CARD -> {
            // installments defaults to 1 and price2 is preferred over price, so 3 installments
            // with price2 49.9 pass 3 and the BRL-formatted 49.9; with both prices null the amount
            // argument is null.
            context?.getString(
                R.string.payment_method_type_credit_card_description,
                installments ?: 1,
                (price2 ?: price)?.let { CurrencyFormatter.formatCurrency(it, "BRL") },
            )
        }
        PaymentMethodType.BILLET -> context?.getString(R.string.payment_method_type_billet_description)?.uppercase(Locale.getDefault())
        else -> {
            // This branch also covers a null receiver; a non-zero or null price gives null, as
            // does a null context in every branch.
            if (price == 0.0) {
                context?.getString(R.string.amaropay_upfront_payment)?.uppercase(Locale.getDefault())
            } else {
                null
            }
        }
    }
}

object PaymentMethodFormatter {
    /**
     * value maps to price, quantity to installments and originalPrice to price2.
     */
    fun format(shippingMode: PaymentMethodType?, context: Context?, value: Double?, quantity: Int?, originalPrice: Double?): String? =
        shippingMode.toPaymentMethodFormatted(context, value, quantity, originalPrice)
}
