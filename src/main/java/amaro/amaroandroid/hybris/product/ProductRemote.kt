/*
 * Abstracts the product data source behind suspend calls that return the project's own Response
 * and OAuthResponse wrappers rather than Retrofit responses.
 */
package amaro.amaroandroid.hybris.product

import amaro.amaroandroid.hybris.common.ProductDetailsResponse
import amaro.amaroandroid.hybris.response.OAuthResponse
import amaro.amaroandroid.hybris.response.Response

interface ProductRemote {
    suspend fun searchProducts(
        query: String, currentPage: Int, notShowSensitiveCategory: Boolean = false
    ): Response<CatalogResponse>

    /**
     * Takes no arguments, so an implementation must keep the last query and page from
     * searchProducts; searchProducts has to run first.
     */
    suspend fun searchNextPageProducts(): Response<CatalogResponse>

    suspend fun getProductDetails(
        oauthToken: String, productCode: String, productColor: String
    ): OAuthResponse<ProductDetailsResponse>

    suspend fun getProductDetails(
        oauthToken: String, productCode: String, productSlug: String, productColor: String
    ): OAuthResponse<ProductDetailsResponse>
}
