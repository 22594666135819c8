/*
 * Retrofit endpoint for fetching stores near a point, optionally filtered to ISPU stores.
 */
package amaro.amaroandroid.hybris.store

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface StoreApi {

    /**
     * The leading slash resolves the path from the host root, dropping any base URL path; the
     * query parameters below are appended to the fixed ones, and Retrofit omits null coordinates.
     */
    @GET("/amaroecpcommercewebservices/v2/amaro-br/stores?pageSize=100000&radius=40075000")
    suspend fun retrieveStores(
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
        @Query("onlyISPU") isIspu: Boolean
    ): Response<RetrieveStoresResponse>
}
