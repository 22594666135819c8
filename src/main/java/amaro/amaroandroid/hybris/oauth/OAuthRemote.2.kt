package amaro.amaroandroid.hybris.oauth

import amaro.amaroandroid.hybris.response.OAuthResponse

public suspend fun <T, R> alsoHandleAnotherOAuthCall(
    oAuthResponse: OAuthResponse<T>,
    accessToken: String,
    refreshToken: String,
    call: suspend (response: OAuthResponse<T>, accessToken: String, refreshToken: String) -> OAuthResponse<R>
): OAuthResponse<R> {
    // A failed first call short-circuits: the follow-up call is never made and the failure is
    // passed on with no value.
    if (!oAuthResponse.isSuccessful) {
        return mapOAuth(oAuthResponse, null)
    }

    val newToken = oAuthResponse.newToken
    val (newAccessToken, newRefreshToken) = if (newToken != null) {
        Pair(newToken.accessToken, newToken.refreshToken)
    } else {
        Pair(accessToken, refreshToken)
    }

    val callResponse = call(oAuthResponse, newAccessToken, newRefreshToken)

    // Keeps a token renewed by the first call when the second call renewed none, so the caller
    // still receives and can store it.
    if (callResponse.newToken == null && oAuthResponse.newToken != null) {
        callResponse.newToken = oAuthResponse.newToken
    }

    return callResponse
}
