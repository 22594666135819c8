/*
 * Wraps a possibly null list of recommended product responses.
 */
package amaro.amaroandroid.hybris.common

data class RecommendedProductsResponse(val products: List<ProductResponse>?)
