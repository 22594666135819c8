/*
 * Holds a billing address, installment count and amount, and payment flags; every field is
 * nullable.
 */
package amaro.amaroandroid.hybris.common

data class PaymentInfo(
		val billingAddress: Address?,
		val defaultPayment: Boolean?,
		val installmentAmount: Double?,
		val installments: Int?,
		val saved: Boolean?,
		val adyenPaymentMethod: String?
)
