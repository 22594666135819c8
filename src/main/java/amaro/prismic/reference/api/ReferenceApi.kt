/*
 * Retrofit service whose fetchRefs performs a GET on the v2 path.
 */
package amaro.prismic.reference.api

import amaro.prismic.reference.model.PrismicRefResponse
import retrofit2.http.GET

interface ReferenceApi {

    @GET("v2")
    suspend fun fetchRefs(): PrismicRefResponse
}
