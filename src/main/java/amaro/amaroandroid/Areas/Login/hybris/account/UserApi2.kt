/*
 * Declares Retrofit endpoints for reading a shop user and for updating their profile or password,
 * with each user addressed by email in the path. Retrofit binds arguments by their annotations,
 * not by position, so the header-first order in updatePassword is harmless.
 */
package amaro.amaroandroid.Areas.Login.hybris.account

import amaro.amaroandroid.Areas.UpdatePasswordRequest
import amaro.amaroandroid.Areas.UserUpdateData
import amaro.amaroandroid.hybris.common.UserResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.PUT

interface UserApi2 {
  @PUT("shopcommercewebservices/v2/shop-br/users/{userEmail}")
  fun updateUser(@Path("userEmail") userEmail: String, @Header("Authorization") authToken: String, @Body userData: UserUpdateData): Call<Void>

  @PUT("shopcommercewebservices/v2/shop-br/users/{userEmail}/password")
  fun updatePassword(@Header("Authorization") authToken: String, @Path("userEmail") userEmail: String, @Body userPassword: UpdatePasswordRequest) : Call<Void>

  @GET("shopcommercewebservices/v2/shop-br/users/{userEmail}")
  fun getUser(@Path("userEmail") userEmail: String, @Header("Authorization") authToken: String) : Call<UserResponse>
}
