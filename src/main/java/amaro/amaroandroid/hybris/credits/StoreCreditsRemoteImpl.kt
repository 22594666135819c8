/*
 * Fetches store credits through the OAuth-handling base class and narrows the wrapped response to
 * a single StoreCredit.
 */
package amaro.amaroandroid.hybris.credits

import amaro.amaroandroid.hybris.oauth.OAuthApi
import amaro.amaroandroid.hybris.oauth.OAuthRemote
import amaro.amaroandroid.hybris.oauth.mapOAuth
import amaro.amaroandroid.hybris.response.OAuthResponse

class StoreCreditsRemoteImpl(
  private val api: StoreCreditsApi,
  oAuthApi: OAuthApi
) : OAuthRemote(oAuthApi), StoreCreditsRemote {
  override suspend fun getStoreCredits(
    currencyIso: String?,
    accessToken: String,
    refreshToken: String
  ): OAuthResponse<StoreCredit> {
    // handleOAuthCall receives both tokens and supplies the token sent as the Authorization
    // header; a null currencyIso is requested as "BRL".
    val storeCreditResponse = handleOAuthCall(accessToken, refreshToken) { token ->
      api.getStoreCredits(
        token,
        currencyIso ?: "BRL"
      )
    }

    // Only the first currency group is kept, so a response with two groups yields the first; an
    // empty list or null value maps to null.
    return storeCreditResponse.mapOAuth(storeCreditResponse.value?.creditCurrencyGroup?.firstOrNull())
  }
}
