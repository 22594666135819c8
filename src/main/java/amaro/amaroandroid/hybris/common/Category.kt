/*
 * Pairs a slug with a value; both are optional and default to null.
 */
package amaro.amaroandroid.hybris.common

data class Category(
    val slug: String? = null,
    val value: String? = null
)
