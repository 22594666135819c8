/*
 * Declares the Retrofit GET for the current user's store credits in one currency code, returning
 * the full HTTP response so callers can inspect status.
 */
package amaro.amaroandroid.hybris.credits

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface StoreCreditsApi {
  @GET("/shopcommercewebservices/v2/shop-br/users/current/storecredits/{currencyCode}")
  suspend fun getStoreCredits(
    @Header("Authorization") authorization: String,
    @Path("currencyCode") currencyCode: String
  ): Response<StoreCreditsResponse>
}
