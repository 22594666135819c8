/*
 * Builds OAuth token requests against the authorization server. Every request carries the fixed
 * client credentials and the password grant type, together with the caller's identifier and
 * password.
 */
package amaro.amaroandroid.Areas.Login.hybris

import amaro.amaroandroid.hybris.dependencyinjection.module.HybrisModule
import retrofit2.Call

class LoginTokenClient {
    private val clientId = "YOUR_CLIENT_ID"
    private val clientSecret = "YOUR_CLIENT_SECRET"
    private val grantType = "password"

    /**
     * Each instance builds its own Retrofit service from new HybrisModule objects.
     */
    private val authApi = HybrisModule().provideRetrofit(HybrisModule().provideOkHttpClient()).create(AuthApi::class.java)

    fun requestTokenForUser(userName: String): Call<TokenResponse> {
        return requestToken(userName, "")
    }

    fun requestToken(cpfOrEmail: String, password: String): Call<TokenResponse> {
        return authApi.requestToken(
            clientId,
            clientSecret,
            grantType,
            cpfOrEmail,
            password
        )
    }
}
