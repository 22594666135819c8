/*
 * Delegates product calls to ProductRemote. Detail lookups go through handleTokenCall, which hands
 * the stored access and refresh tokens to the remote call. Searches call the remote directly and
 * pass no tokens.
 */
package amaro.amaroandroid.data.product

import amaro.amaroandroid.data.token.TokenDataSource
import amaro.amaroandroid.data.token.handleTokenCall
import amaro.amaroandroid.hybris.common.ProductDetailsResponse
import amaro.amaroandroid.hybris.product.CatalogResponse
import amaro.amaroandroid.hybris.product.ProductRemote
import amaro.amaroandroid.hybris.response.Response

class ProductRepositoryImpl(
    private val productRemote: ProductRemote,
    private val tokenPrefDataSource: TokenDataSource
) : ProductRepository {

    /**
     * Plain detail lookup by product code.
     */
    override suspend fun getProductDetails(productCode: String): Response<ProductDetailsResponse> =
        handleTokenCall(tokenPrefDataSource) { accessToken, refreshToken ->
            productRemote.getProductDetails(productCode, accessToken, refreshToken)
        }

    /**
     * Differs from getProductDetails only by passing a catalog to the remote overload.
     */
    override suspend fun getProductDetailsWithToken(productCode: String, catalog: String): Response<ProductDetailsResponse> =
        handleTokenCall(tokenPrefDataSource) { accessToken, refreshToken ->
            productRemote.getProductDetails(productCode, catalog, accessToken, refreshToken)
        }

    /**
     * Unlike the detail calls, this skips token handling, and the query, page and digital flag go
     * through unchanged.
     */
    override suspend fun searchProducts(query: String, page: Int, isDigital: Boolean): Response<CatalogResponse> =
        productRemote.searchProducts(query, page, isDigital)

    /**
     * Passes nothing, so ProductRemote alone decides what the next page is.
     */
    override suspend fun searchNextPageProducts(): Response<CatalogResponse> = productRemote.searchNextPageProducts()
}
