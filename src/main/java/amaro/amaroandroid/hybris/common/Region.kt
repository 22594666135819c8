/*
 * Names a region by isocode, with an optional short isocode.
 */
package amaro.amaroandroid.hybris.common

data class Region(
    val isocode: String?,
    val name: String?,
    val isocodeShort: String? = null
)
