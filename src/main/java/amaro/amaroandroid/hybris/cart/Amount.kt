/*
 * Money amount with currency code, preformatted text and raw numeric value, each nullable.
 */
package amaro.amaroandroid.hybris.cart

data class Amount(
    val currencyIso: String?,
    val formattedValue: String?,
    val value: Double?,
)
