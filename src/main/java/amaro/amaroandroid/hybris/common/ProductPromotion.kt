/*
 * Pairs a promotion with the entries it consumed; both are nullable.
 */
package amaro.amaroandroid.hybris.common

data class ProductPromotion(
    val consumedEntries: List<ConsumedEntry>?,
    val promotion: Promotion?
)
