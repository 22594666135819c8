/*
 * Retrofit endpoint that searches CMS documents with the query string passed as the q parameter.
 */
package amaro.prismic.banner.api

import amaro.prismic.banner.model.BannersResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface BannerApi {
    @GET("v2/documents/search")
    suspend fun searchDocuments(
        @Query("q") query: String
    ): BannersResponse
}
