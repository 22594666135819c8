/*
 * Contract for fetching one store credit with an optional currency, using access and refresh
 * tokens.
 */
package amaro.amaroandroid.hybris.credits

import amaro.amaroandroid.hybris.response.OAuthResponse

interface StoreCreditsRemote {
  suspend fun getStoreCredits(
    currencyIso: String?,
    accessToken: String,
    refreshToken: String
  ): OAuthResponse<StoreCredit>
}
