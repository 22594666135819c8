/*
 * Describes a payment transaction with its provider, type, currency code, entries, and planned
 * amount both raw and formatted.
 */
package amaro.amaroandroid.hybris.common

class PaymentTransaction(
	val code: String?,
	val currencyIsocode: String?,
	val entries: List<PaymentTransactionEntry>?,
	val formattedPlannedAmount: String?,
	val paymentProvider: PaymentProvider?,
	val plannedAmount: Double?,
	val type: String?
)
