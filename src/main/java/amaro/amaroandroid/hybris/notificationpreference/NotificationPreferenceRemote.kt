/*
 * Fetches and updates notification preferences for a given token and user id, returning each
 * result as an OAuthResponse rather than as a raw Retrofit Response.
 */
package amaro.amaroandroid.hybris.notificationpreference

import amaro.amaroandroid.hybris.response.OAuthResponse

interface NotificationPreferenceRemote {

    suspend fun getNotificationPreference(
        token: String,
        userId: String,
    ): OAuthResponse<NotificationPreferenceResponse>

    suspend fun updateNotificationPreference(
        request: NotificationPreferenceRequest,
        token: String,
        userId: String,
    ): OAuthResponse<Unit>
}
