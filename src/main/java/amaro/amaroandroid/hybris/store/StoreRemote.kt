/*
 * Contract for fetching stores with the client and refresh tokens, wrapped in an OAuth-aware
 * response.
 */
package amaro.amaroandroid.hybris.store

import amaro.amaroandroid.hybris.response.OAuthResponse

interface StoreRemote {

    /**
     * Results come back as a nullable store list inside OAuthResponse.
     */
    suspend fun retrieveStores(
            clientToken: String,
            refreshToken: String,
            latitude: Double?,
            longitude: Double?,
            isIspu: Boolean
    ): OAuthResponse<List<Store>?>
}
