/*
 * Contract for card calls that take both an access and a refresh token and return results wrapped
 * in OAuthResponse.
 */
package amaro.amaroandroid.hybris.cards

import amaro.amaroandroid.hybris.response.OAuthResponse

interface CardsRemote {
    suspend fun getCards(
        accessToken: String?,
        refreshToken: String?,
        userId: String?
    ): OAuthResponse<GetCardsResponse>

    suspend fun removeCard(
        accessToken: String?,
        refreshToken: String?,
        cardId: String?,
        userId: String?
    ): OAuthResponse<Void>
}
