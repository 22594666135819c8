/*
 * Fetches recommendations for a product by its code_color and stores them on that product inside
 * the given response. isHybrisFlow selects the endpoint, the response type to cast to and the
 * mapper. The call runs synchronously. On any exception the response comes back unchanged.
 */
package amaro.amaroandroid.Areas.Products.recommedation

import amaro.amaroandroid.hybris.dependencyinjection.module.HybrisModule
import amaro.api.Model.MyProduct.ProductSelectedResponse
import amaro.api.Model.Product.Related.RelatedProduct

class ProductRecommendationManager(
    private val isHybrisFlow: Boolean
) {

    /**
     * Returns null if the response type does not match the flow or its list is null. The as? cast
     * avoids a ClassCastException.
     */
    private fun getRecommendedProducts(recommendation: ProductRecommendation): List<RelatedProduct>? {
        return when {

            isHybrisFlow -> (recommendation as? ProductRecommendationHybrisResponse)
                ?.products
                ?.mapHybrisToRelatedProducts()

            else -> (recommendation as? ProductRecommendationLegacyResponse)
                ?.itemList
                ?.mapLegacyToRelatedProducts()
        }
    }

    fun joinRecommendations(response: ProductSelectedResponse?): ProductSelectedResponse? {

        response?.product?.let { product ->

            try {
                // Builds a new Retrofit client on every call. execute() blocks the calling thread.
                // A null body makes !! throw, and the catch below handles it.
                HybrisModule().provideRetrofit(HybrisModule().provideOkHttpClient()).newBuilder()
                    .baseUrl(System.getProperty("recommendation.url", ProductRecommendationApi.BASE_URL)).build()
                    .create(ProductRecommendationApi::class.java)
                    .run {
                        if (isHybrisFlow) {
                            getHybrisRecommendations(product.code_color)
                        } else {
                            getLegacyRecommendations(product.code_color)
                        }
                    }
                    .execute()
                    .body()!!
                    .run {
                        // When mapping yields null, any recommended_products already set are kept.
                        getRecommendedProducts(this)
                            ?.let { product.recommended_products = it }
                    }
            } catch (exception: Exception) {
                // On failure the response is returned without recommendations.
            }
        }

        return response
    }

}
