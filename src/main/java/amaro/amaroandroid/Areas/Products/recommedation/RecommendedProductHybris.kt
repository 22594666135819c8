/*
 * Holds one recommended product's display data, mostly as strings, with a boolean sale flag.
 */
package amaro.amaroandroid.Areas.Products.recommedation

/**
 * Every property is nullable and defaults to null, so the object can be built with any subset of
 * values.
 */
data class RecommendedProductHybris(
    val code : String? = null,
    val actualPrice : String? = null,
    val baseProduct : String? = null,
    val discountPercentage : String? = null,
    val image : String? = null,
    val installments : String? = null,
    val name : String? = null,
    val onSale : Boolean? = null,
    val regularPrice : String? = null,
    val style : String? = null,
    val url : String? = null
)
