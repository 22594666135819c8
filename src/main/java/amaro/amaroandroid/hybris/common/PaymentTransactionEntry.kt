/*
 * Holds one transaction entry's amount, currency, status and type; only transactionStatus is
 * non-null.
 */
package amaro.amaroandroid.hybris.common

class PaymentTransactionEntry(
    val amount: Double?,
    val code: String?,
    val currencyIsocode: String?,
    val formattedAmount: String?,
    val transactionStatus: String,
    val transactionStatusDetails: String?,
    val type: String?
)
