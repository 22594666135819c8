/*
 * Retrofit endpoints that list and delete a user's stored payment details; callers pass the
 * Authorization value on every call.
 */
package amaro.amaroandroid.hybris.cards

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface CardsApi {
    @GET("/amaroecpcommercewebservices/v2/amaro-br/users/{userId}/paymentdetails")
    suspend fun getCards(
        @Header("Authorization") token: String,
        @Path("userId") userId: String?
    ): Response<GetCardsResponse>

    /**
     * Path values bind by annotation name, not by argument order; the Void body leaves only the
     * status to check.
     */
    @DELETE("/amaroecpcommercewebservices/v2/amaro-br/users/{userId}/paymentdetails/{cardId}")
    suspend fun removeCard(
        @Header("Authorization") token: String,
        @Path("cardId") cardId: String?,
        @Path("userId") userId: String?
    ): Response<Void>
}
