/*
 * Implements the remote by passing each token and user id to the inherited handleOAuthCall, whose
 * lambda receives the authorization value that is sent as the API header. Each result is then
 * rebuilt with mapOAuth from its own value.
 */
package amaro.amaroandroid.hybris.notificationpreference

import amaro.amaroandroid.hybris.oauth.OAuthApi
import amaro.amaroandroid.hybris.oauth.OAuthRemote
import amaro.amaroandroid.hybris.oauth.mapOAuth
import amaro.amaroandroid.hybris.response.OAuthResponse

class NotificationPreferenceRemoteImpl(
    private val api: NotificationPreferenceApi,
    oAuthApi: OAuthApi,
) : OAuthRemote(oAuthApi), NotificationPreferenceRemote {

    override suspend fun getNotificationPreference(
        token: String,
        userId: String,
    ): OAuthResponse<NotificationPreferenceResponse> = handleOAuthCall(token, userId) { authorization ->
        api.getNotificationPreference(authorization, getEnvironment())
    }.let { response -> response.mapOAuth(response.value) }

    override suspend fun updateNotificationPreference(
        request: NotificationPreferenceRequest,
        token: String,
        userId: String,
    ): OAuthResponse<Unit> = handleOAuthCall(token, userId) { authorization ->
        api.updateNotificationPreference(request, authorization, getEnvironment())
    }.let { response -> response.mapOAuth(response.value) }

    /**
     * Every call sends the production value, so reads and updates always target the same
     * environment.
     */
    private fun getEnvironment(): String = ENV_PRODUCTION

    companion object {
        private const val ENV_STAGING = "staging"
        private const val ENV_PRODUCTION = "production"
    }
}
