/*
 * Retrofit declarations for two GET recommendation endpoints. They share query names and defaults
 * but return different response models, and the manager chooses between them by flow.
 */
package amaro.amaroandroid.Areas.Products.recommedation

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ProductRecommendationApi {

    /**
     * The path resolves against BASE_URL. By default the call asks for six results,
     * priced in BRL, in Portuguese. Only itemId must be given.
     */
    @GET("sims-recommendations")
    fun getLegacyRecommendations(
        @Query(ITEM_ID_PARAM) itemId: String,
        @Query(NUMBER_RESULT_PARAM) numberResult: Int = 6,
        @Query(CURRENCY_PARAM) currency: String = "BRL",
        @Query(LANG_PARAM) language: String = "pt"
    ): Call<ProductRecommendationLegacyResponse>

    /**
     * Takes the same parameters and defaults as the legacy call. Only the path and the parsed body
     * type differ.
     */
    @GET("sims-recommendations-ecomm")
    fun getHybrisRecommendations(
        @Query(ITEM_ID_PARAM) itemId: String,
        @Query(NUMBER_RESULT_PARAM) numberResult: Int = 6,
        @Query(CURRENCY_PARAM) currency: String = "BRL",
        @Query(LANG_PARAM) language: String = "pt"
    ): Call<ProductRecommendationHybrisResponse>

    companion object {
        // The manager resolves paths against this URL unless the recommendation.url system
        // property is set.
        const val BASE_URL = "https://recommendations-api.example/prod/"
        // Query keys shared by both endpoints.
        private const val ITEM_ID_PARAM = "item_id"
        private const val NUMBER_RESULT_PARAM = "number_result"
        private const val CURRENCY_PARAM = "curr"
        private const val LANG_PARAM = "lang"
    }
}
