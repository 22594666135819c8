/*
 * Holds a model's measurements as optional strings, all defaulting to null.
 */
package amaro.amaroandroid.hybris.product

data class FashionModel(
    val mannequin: String? = null,
    val height: String? = null,
    val bust: String? = null,
    val waist: String? = null,
    val hip: String? = null
)
