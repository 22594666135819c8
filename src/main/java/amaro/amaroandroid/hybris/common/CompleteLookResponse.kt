/*
 * Wraps a product list that may be null rather than empty.
 */
package amaro.amaroandroid.hybris.common

data class CompleteLookResponse(
    val products: List<ProductResponse>?
)
