/*
 * Summary that adds the raw balance and an optional currency code.
 */
package amaro.amaroandroid.data.credits

class StoreCreditSummaryImpl(
    val balance: Double,
    override val formattedBalance: String,
    val currencyIso: String?
) : StoreCreditSummary
