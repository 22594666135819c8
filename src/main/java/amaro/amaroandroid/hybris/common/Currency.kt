/*
 * Describes a currency by ISO code, name and symbol, plus an active flag.
 */
package amaro.amaroandroid.hybris.common

class Currency(
	val active: Boolean,
	val isocode: String?,
	val name: String?,
	val symbol: String?
)
