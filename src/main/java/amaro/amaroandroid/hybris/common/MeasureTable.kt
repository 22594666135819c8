/*
 * Lists the measures for one size; both fields default to null.
 */
package amaro.amaroandroid.hybris.common

data class MeasureTable(
		val measures: List<Measures>? = null,
		val size: String? = null
)
