/*
 * Formats an amount as money in a locale picked from a currency code, swapping non-breaking spaces
 * for plain ones.
 */
package amaro.amaroandroid.data.currency

import java.text.NumberFormat
import java.util.Locale

object CurrencyFormatter {

    fun formatCurrency(amount: Double, currency: String?): String {
        val value = NumberFormat.getCurrencyInstance(localeForCurrency(currency)).format(amount)
        // The currency formatter separates symbol and amount with a non-breaking space
        return value.replace("\u00a0", " ")
    }

    /**
     * Null or any unlisted code falls back to Brazil, so it formats as reais.
     */
    private fun localeForCurrency(currency: String?): Locale {
        return when (currency) {
            "BRL" -> Locale("pt", "br")
            "USD" -> Locale("en", "us")
            "EUR" -> Locale("pt", "pt")
            else -> Locale("pt", "br")
        }
    }
}
