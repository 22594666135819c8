/*
 * Identifies an order entry by its entry number, held as a string.
 */
package amaro.amaroandroid.hybris.selfservicereturn

data class OrderEntryEntity(val entryNumber: String)
