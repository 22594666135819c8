/*
 * Retrofit interface that posts a token request as a form-encoded body. Each parameter becomes one
 * form field, and the caller must execute the returned Call.
 */
package amaro.amaroandroid.Areas.Login.hybris

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthApi {
    @POST("authorizationserver/oauth/token")
    @FormUrlEncoded
    fun requestToken(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("grant_type") grantType: String,
        @Field("username") username: String,
        @Field("password") password: String
    ): Call<TokenResponse>
}
