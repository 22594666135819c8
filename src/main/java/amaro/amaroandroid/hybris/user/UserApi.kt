/*
 * Retrofit endpoints for the current user's profile and for requesting a forgotten-password token.
 * Each call takes the raw Authorization header value and returns the whole Response.
 */
package amaro.amaroandroid.hybris.user

import amaro.amaroandroid.hybris.common.UserResponse

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface UserApi {
    @GET("amaroecpcommercewebservices/v2/amaro-br/users/current")
    suspend fun getUserInfo(@Header("Authorization") token: String): Response<UserResponse>

    /**
     * Retrofit leaves the userId query out when the value is null.
     */
    @POST("amaroecpcommercewebservices/v2/amaro-br/forgottenpasswordtokens")
    suspend fun recoverPasswordAsync(@Header("Authorization") token: String, @Query("userId") userId: String?): Response<ResponseBody>
}
