/*
 * Declares the Retrofit calls for product search, lookup by code or by slug and color, similar
 * products and cross-selling references. Each call is a suspend function that returns the raw
 * Retrofit Response, so callers must check success and the body themselves. All paths share one
 * prefix, and the base URL comes from the Retrofit instance.
 */
package amaro.amaroandroid.hybris.product

import amaro.amaroandroid.hybris.common.CompleteLookResponse
import amaro.amaroandroid.hybris.common.ProductResponse
import amaro.amaroandroid.hybris.common.RecommendedProductsResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface ProductApi {

    @GET("/amaroecpcommercewebservices/v2/amaro-br/products/search?fields=FULL")
    suspend fun searchProducts(
        @Query("query", encoded = true) query: String,
        @Query("currentPage") page: Int,
        @Query("notShowSensitiveCategory") notShowSensitiveCategory: Boolean
    ): Response<CatalogResponse>

    @GET("/amaroecpcommercewebservices/v2/amaro-br/products/{productCode}?fields=FULL")
    suspend fun getProduct(
        @Path("productCode") productCode: String
    ): Response<ProductResponse>

    @GET("/amaroecpcommercewebservices/v2/amaro-br/products/{productCode}/similar")
    suspend fun getRecommendedProducts(
        @Path("productCode") productCode: String
    ): Response<RecommendedProductsResponse>

    /**
     * Only this call takes an Authorization header, and the value is sent unchanged, so it must
     * already include any scheme prefix.
     */
    @GET("/amaroecpcommercewebservices/v2/amaro-br/products/{productCode}/references?referenceType=CROSSELLING")
    suspend fun getCompleteLookProducts(
        @Header("Authorization") oauth: String,
        @Path("productCode") productCode: String
    ): Response<CompleteLookResponse>

    /**
     * Overloads getProduct; the two are told apart by parameter count, and this one sends
     * productColor as a query parameter next to the fixed fields=FULL.
     */
    @GET("/amaroecpcommercewebservices/v2/amaro-br/products/productslug/{productSlug}?fields=FULL")
    suspend fun getProduct(
        @Path("productSlug") productSlug: String, @Query("productColor") productColor: String
    ): Response<ProductResponse>
}
