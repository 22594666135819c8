/*
 * Converts the remote credit model into a StoreCreditSummary, and builds a zero-balance summary
 * when no credit data is available.
 */
package amaro.amaroandroid.data.credits

import amaro.amaroandroid.hybris.credits.StoreCredit

fun StoreCredit.toStoreCredit(): StoreCreditSummary = StoreCreditSummaryImpl(
    balance = availableCredit.value,
    formattedBalance = availableCredit.formattedValue,
    currencyIso = currency?.isocode
)

/**
 * The currency code is always BRL here, whatever currency was used to format formattedBalance.
 */
fun fallback(formattedBalance: String): StoreCreditSummary =
    StoreCreditSummaryImpl(0.0, formattedBalance, "BRL")
