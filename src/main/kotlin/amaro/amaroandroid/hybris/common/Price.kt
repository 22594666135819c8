package amaro.amaroandroid.hybris.common

/** A money amount as the shop API sends it: the number, its currency and the text to show. */
data class Price(
    val value: Double,
    val currencyIso: String?,
    val formattedValue: String
)
