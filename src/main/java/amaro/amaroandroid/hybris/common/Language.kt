/*
 * Describes a language by ISO code, name and native name, plus an active flag.
 */
package amaro.amaroandroid.hybris.common

class Language(
	val active: Boolean,
	val isocode: String?,
	val name: String?,
	val nativeName: String?
)
