/*
 * Pairs an order entry number with a consumed quantity and an adjusted unit price.
 */
package amaro.amaroandroid.hybris.common

data class ConsumedEntry(
		val adjustedUnitPrice: Double?,
		val orderEntryNumber: Int?,
		val quantity: Int?
)
