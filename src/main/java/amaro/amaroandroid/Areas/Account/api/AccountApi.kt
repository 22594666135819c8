/*
 * Retrofit interface for account creation. requestToken asks the authorization server for a
 * client-credentials token, and createUser posts registration data to the users endpoint with an
 * Authorization header built by the caller.
 */
package amaro.amaroandroid.Areas.Account.api

import amaro.amaroandroid.Areas.Account.model.AccessToken
import amaro.amaroandroid.Areas.Account.model.RegistrationUserData
import amaro.amaroandroid.hybris.common.UserResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface AccountApi {

    /**
     * The grant type is fixed in the path, and the client id and secret travel as query
     * parameters.
     */
    @POST("authorizationserver/oauth/token?grant_type=client_credentials")
    fun requestToken(
        @Query("client_id") clientId: String,
        @Query("client_secret") clientSecret: String
    ): Call<AccessToken>

    @POST("examplecommercewebservices/v2/example-br/users")
    fun createUser(
        @Header("Authorization") authorization: String,
        @Body registrationUserData: RegistrationUserData
    ): Call<UserResponse>

}
