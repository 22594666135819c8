/*
 * Retrofit declarations that read and write notification preferences at one relative path. The GET
 * returns the preference body, and the PUT sends a request body and returns no content. Both calls
 * take an authorization header value and an env query parameter, which callers must supply.
 */
package amaro.amaroandroid.hybris.notificationpreference

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Query

interface NotificationPreferenceApi {

    @GET(BRAZE_HELPER_URL)
    suspend fun getNotificationPreference(
        @Header(AUTHORIZATION_HEADER) authorization: String,
        @Query(ENV_PARAM) env: String,
    ): Response<NotificationPreferenceResponse>

    /**
     * Response<Unit> lets callers check the HTTP status of the update without parsing a body.
     */
    @PUT(BRAZE_HELPER_URL)
    suspend fun updateNotificationPreference(
        @Body request: NotificationPreferenceRequest,
        @Header(AUTHORIZATION_HEADER) authorization: String,
        @Query(ENV_PARAM) env: String,
    ): Response<Unit>

    companion object {
        private const val AUTHORIZATION_HEADER = "Authorization"

        // Relative to BASE_URL, which RemoteModule gives this API instead of the shop's base URL.
        const val BASE_URL = "https://helpers.storefront.example/"
        private const val BRAZE_HELPER_URL = "braze"

        // The query key under which both calls send the value chosen by the remote implementation.
        private const val ENV_PARAM = "env"
    }
}
