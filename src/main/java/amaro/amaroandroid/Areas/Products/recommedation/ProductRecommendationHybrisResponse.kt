/*
 * Body of the ecomm endpoint; products may be absent and then stay null.
 */
package amaro.amaroandroid.Areas.Products.recommedation

data class ProductRecommendationHybrisResponse(
        val products: List<RecommendedProductHybris>? = null
) : ProductRecommendation
