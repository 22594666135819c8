/*
 * Holds a consignment's code, its entries and whether it can be returned.
 */
package amaro.amaroandroid.hybris.common

data class Consignment(
	val code: String?,
	val entries: List<ConsignmentEntry>?,
	val returnable: Boolean
)
