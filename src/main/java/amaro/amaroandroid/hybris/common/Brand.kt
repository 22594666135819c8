/*
 * Holds an optional brand name, which defaults to null when omitted.
 */
package amaro.amaroandroid.hybris.common

data class Brand(
    val name: String? = null
)
