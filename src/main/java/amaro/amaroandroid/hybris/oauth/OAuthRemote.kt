/*
 * Runs authenticated calls with a bearer token. It fetches a client-credentials token when no
 * access token is given, and retries once when the reply reads as unauthorized. The public
 * handleOAuthCall passes canRefresh true to the private one, which resolves the token pair and
 * runs the call. On an unauthorized reply it calls doRefreshToken, which gets a new token and
 * re-enters with canRefresh false, so there is at most one retry. A token obtained along the way
 * is put on the result as newToken, and alsoHandleAnotherOAuthCall chains calls so a later call
 * reuses that token.
 */
package amaro.amaroandroid.hybris.oauth

import amaro.amaroandroid.hybris.BaseRemote
import amaro.amaroandroid.hybris.response.OAuthResponse
import amaro.amaroandroid.hybris.response.Response
import amaro.amaroandroid.hybris.response.Status

abstract class OAuthRemote(private val api: OAuthApi) : BaseRemote() {

    companion object {
        const val ANONYMOUS_ID = "anonymous"
    }

    /*
     * Gets a new token and retries the call with it
     */
    private suspend fun <T> doRefreshToken(
        oldRefreshToken: String?, call: suspend (token: String) -> retrofit2.Response<T>
    ): OAuthResponse<T> {
        val tokenResponse = getNewTokenResponse(oldRefreshToken)

        // Any failed token request is reported as UNAUTHORIZED, whatever its own status was.
        if (!tokenResponse.isSuccessful) return OAuthResponse(Status.UNAUTHORIZED)

        val newToken = tokenResponse.value ?: return OAuthResponse(tokenResponse.status)

        // Passing canRefresh false stops a second refresh if the new token is also rejected.
        val response = handleOAuthCall(false, newToken.accessToken, newToken.refreshToken, call)

        response.newToken = newToken

        return response
    }

    /*
     * Without a refresh token (none stored reads as empty), a new token is granted by client_credentials
     */
    private suspend fun getNewTokenResponse(currentRefreshToken: String?): Response<Token> {
        return if (!currentRefreshToken.isNullOrEmpty()) refreshToken(currentRefreshToken)
        else getToken()

    }

    private suspend fun getToken() =
        handleCall { api.getToken("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", GrantType.CLIENT_CREDENTIALS.value()) }

    suspend fun getTokenByPassword(userName: String, password: String) = handleCall {
        api.getTokenByPassword(
            "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", GrantType.PASSWORD.value(), userName, password
        )
    }

    private suspend fun handleAccessRefreshTokenPair(
        accessToken: String?, refreshToken: String?
    ): OAuthResponse<Pair<String, String?>> {
        // A non-empty access token is used as given, with no token request made.
        if (!accessToken.isNullOrEmpty()) return OAuthResponse(Pair(accessToken, refreshToken))

        val response = getToken()
        val token = response.value

        return if (token?.accessToken != null) OAuthResponse(
            Pair(token.accessToken, token.refreshToken), token
        )
        else OAuthResponse(response.status)
    }

    suspend fun <T> handleOAuthCall(
        accessToken: String?, refreshToken: String?, call: suspend (token: String) -> retrofit2.Response<T>
    ) = handleOAuthCall(true, accessToken, refreshToken, call)

    suspend fun refreshToken(refreshToken: String) = handleCall {
        api.refreshToken("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", GrantType.REFRESH_TOKEN.value(), refreshToken)
    }

    /*
     * When invalid accessToken, tries to refresh token.
     */
    private suspend fun <T> handleOAuthCall(
        canRefresh: Boolean,
        accessToken: String?,
        refreshToken: String?,
        call: suspend (token: String) -> retrofit2.Response<T>
    ): OAuthResponse<T> {
        val pair = handleAccessRefreshTokenPair(accessToken, refreshToken)
        val feedback = pair.value ?: return OAuthResponse(pair.status)

        // The lambda gets the whole header value, so the token abc becomes "Bearer abc".
        val response = handleCall { call("Bearer " + feedback.first) }
        // This check runs before the refresh check, so a FORBIDDEN reply never leads to a refresh.
        if (response.status == Status.FORBIDDEN) return OAuthResponse(Status.UNAUTHORIZED)

        // If feedback.second is null or empty, getNewTokenResponse falls back to client
        // credentials.
        return if (response.isUnauthorized && canRefresh) doRefreshToken(feedback.second, call)
        else OAuthResponse(response, pair.newToken)

    }

    public suspend fun <T, R> OAuthResponse<T>.alsoHandleAnotherOAuthCall(
        oAuthParam1: String,
        oAuthParam2: String,
        call: suspend OAuthResponse<T>.(accessToken: String, refreshToken: String) -> OAuthResponse<R>
    ): OAuthResponse<R> {
        val oAuthResponse = this
        val accessToken = oAuthParam1
        val refreshToken = oAuthParam2
        // A failed earlier response skips the chained call and is re-typed with a null value.
        if (!oAuthResponse.isSuccessful) {
            return oAuthResponse.mapOAuth(null)
        }

        val newToken = oAuthResponse.newToken
        // A token issued by the earlier call takes the place of the passed-in pair.
        val (newAccessToken, newRefreshToken) = if (newToken != null) {
            Pair(newToken.accessToken, newToken.refreshToken)
        } else {
            Pair(accessToken, refreshToken)
        }

        val callResponse = oAuthResponse.call(newAccessToken, newRefreshToken)

        // Keeps the earlier token on the result when the chained call got no token of its own.
        if (callResponse.newToken == null && oAuthResponse.newToken != null) {
            callResponse.newToken = oAuthResponse.newToken
        }

        return callResponse
    }

    enum class GrantType {
        CLIENT_CREDENTIALS,
        REFRESH_TOKEN,
        PASSWORD
    }
}
