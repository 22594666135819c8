/*
 * Wraps one order entry as an item of a consignment.
 */
package amaro.amaroandroid.hybris.common

data class ConsignmentEntry(
	val orderEntry: Entry
)
