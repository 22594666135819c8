/*
 * Suspending contract for product lookups and catalog search. Each call returns the backend
 * Response wrapper, and callers check its success and status themselves.
 */
package amaro.amaroandroid.data.product

import amaro.amaroandroid.hybris.common.ProductDetailsResponse
import amaro.amaroandroid.hybris.product.CatalogResponse
import amaro.amaroandroid.hybris.response.Response

interface ProductRepository {
    suspend fun getProductDetails(productCode: String): Response<ProductDetailsResponse>
    suspend fun getProductDetailsWithToken(productCode: String, catalog: String): Response<ProductDetailsResponse>
    suspend fun searchProducts(query: String, page: Int, isDigital: Boolean): Response<CatalogResponse>
    /**
     * Takes no query or page number, so the implementation decides which page follows an earlier
     * searchProducts call.
     */
    suspend fun searchNextPageProducts(): Response<CatalogResponse>
}
