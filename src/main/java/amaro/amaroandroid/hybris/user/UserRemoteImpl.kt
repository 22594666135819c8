/*
 * Implements UserRemote on top of OAuthRemote. Each method passes the credentials to
 * handleOAuthCall, and that call's lambda receives the authorization value and forwards it to the
 * matching UserApi endpoint.
 */
package amaro.amaroandroid.hybris.user

import amaro.amaroandroid.hybris.common.UserResponse
import amaro.amaroandroid.hybris.oauth.OAuthApi
import amaro.amaroandroid.hybris.oauth.OAuthRemote
import amaro.amaroandroid.hybris.oauth.mapOAuth
import amaro.amaroandroid.hybris.response.OAuthResponse

class UserRemoteImpl (
    private val api: UserApi,
    oAuthApi: OAuthApi
) : OAuthRemote(oAuthApi), UserRemote {

    override suspend fun getUserInfo(userName: String?, password: String?): OAuthResponse<UserResponse> = handleOAuthCall(userName, password) {
        api.getUserInfo(it)
    }

    /**
     * The email is sent as the userId query, and mapOAuth(null) turns the ResponseBody result into
     * the declared OAuthResponse<Unit>.
     */
    override suspend fun recoverPassword(email: String?, userName: String?, password: String?): OAuthResponse<Unit> = handleOAuthCall(userName, password) {
        api.recoverPasswordAsync(it, email)
    }.mapOAuth(null)
}
