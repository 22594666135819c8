/*
 * Declares three form-encoded POST calls to one token endpoint, whose replies are Retrofit
 * responses carrying a Token. Each call sends the client id, client secret and grant type, and the
 * calls differ only in the extra fields they add.
 */
package amaro.amaroandroid.hybris.oauth

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface OAuthApi {

    /**
     * The grant type string comes from GrantType.value(), such as "client_credentials".
     */
    @FormUrlEncoded
    @POST("/authorizationserver/oauth/token")
    suspend fun getToken(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("grant_type") grantType: String
    ): Response<Token>

    /**
     * Also sends username and password; this is paired with the "password" grant type.
     */
    @FormUrlEncoded
    @POST("/authorizationserver/oauth/token")
    suspend fun getTokenByPassword(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("grant_type") grantType: String,
        @Field("username") username: String,
        @Field("password") password: String
    ): Response<Token>

    /**
     * Also sends the stored refresh token; this is paired with the "refresh_token" grant type.
     */
    @FormUrlEncoded
    @POST("/authorizationserver/oauth/token")
    suspend fun refreshToken(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String
    ): Response<Token>
}
