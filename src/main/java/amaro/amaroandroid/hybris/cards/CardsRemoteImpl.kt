/*
 * Implements CardsRemote by routing each CardsApi call through the inherited handleOAuthCall,
 * which gets both tokens and a lambda that is handed the header value to send.
 */
package amaro.amaroandroid.hybris.cards

import amaro.amaroandroid.hybris.oauth.OAuthApi
import amaro.amaroandroid.hybris.oauth.OAuthRemote
import amaro.amaroandroid.hybris.oauth.mapOAuth
import amaro.amaroandroid.hybris.response.OAuthResponse

class CardsRemoteImpl(
    private val api: CardsApi,
    oAuthApi: OAuthApi
) : OAuthRemote(oAuthApi), CardsRemote {
    override suspend fun getCards(
        accessToken: String?,
        refreshToken: String?,
        userId: String?
    ): OAuthResponse<GetCardsResponse> =
        handleOAuthCall(accessToken, refreshToken) {
            // it is the Authorization value that handleOAuthCall supplies; userId passes through
            // unchanged.
            api.getCards(it, userId)
        }.run {
            // A failed call carries no value over
            if (!isSuccessful) mapOAuth() else mapOAuth(value)
        }

    override suspend fun removeCard(
        accessToken: String?,
        refreshToken: String?,
        cardId: String?,
        userId: String?
    ): OAuthResponse<Void> =
        handleOAuthCall(accessToken, refreshToken) {
            // The removal result is returned as handleOAuthCall gives it, with no remapping.
            api.removeCard(it, cardId, userId)
        }
}
