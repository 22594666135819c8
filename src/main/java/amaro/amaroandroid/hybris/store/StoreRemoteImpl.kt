/*
 * Fetches stores through StoreApi, running the call inside the token handling inherited from
 * OAuthRemote and unwrapping the store list.
 */
package amaro.amaroandroid.hybris.store

import amaro.amaroandroid.hybris.oauth.OAuthApi
import amaro.amaroandroid.hybris.oauth.OAuthRemote
import amaro.amaroandroid.hybris.oauth.mapOAuth
import amaro.amaroandroid.hybris.response.OAuthResponse

/**
 * The OAuthApi goes to the OAuthRemote base class, which supplies handleOAuthCall.
 */
internal class StoreRemoteImpl(
    private val storeApi: StoreApi,
    oAuthApi: OAuthApi
) : OAuthRemote(oAuthApi),
    StoreRemote {

    override suspend fun retrieveStores(
        clientToken: String,
        refreshToken: String,
        latitude: Double?,
        longitude: Double?,
        isIspu: Boolean
    ): OAuthResponse<List<Store>?> {
        // The API call is passed as a lambda, so handleOAuthCall decides when and how it runs with
        // the given tokens.
        val response = handleOAuthCall(clientToken, refreshToken, {
            storeApi.retrieveStores(
                latitude = latitude,
                longitude = longitude,
                isIspu = isIspu
            )
        })
        // The value is null when either the response body or its stores field is null.
        return response.mapOAuth(response.value?.stores)
    }
}
