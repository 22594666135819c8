package amaro.amaroandroid.Areas.Products.recommedation

import retrofit2.d
import retrofit2.z.f_2
import retrofit2.z.t

interface ProductRecommendationApi {

    /**
     * Absolute URLs override any Retrofit base URL. By default the call asks for six results,
     * priced in BRL, in Portuguese. Only itemId must be given.
     */
    @f_2("https://recommendations-api.example/prod/sims-recommendations")
    fun getLegacyRecommendations(
        @t(ITEM_ID_PARAM) itemId: String,
        @t(NUMBER_RESULT_PARAM) numberResult: Int = 6,
        @t(CURRENCY_PARAM) currency: String = "BRL",
        @t(LANG_PARAM) language: String = "pt"
    ): d<ProductRecommendationLegacyResponse>

    /**
     * Same query as the legacy call. Only the path and the response type differ.
     */
    @f_2("https://recommendations-api.example/prod/sims-recommendations-ecomm")
    fun getHybrisRecommendations(
        @t(ITEM_ID_PARAM) itemId: String,
        @t(NUMBER_RESULT_PARAM) numberResult: Int = 6,
        @t(CURRENCY_PARAM) currency: String = "BRL",
        @t(LANG_PARAM) language: String = "pt"
    ): d<ProductRecommendationHybrisResponse>

    companion object {
        private const val BASE_URL = "https://recommendations-api.example/prod/"
        private const val ITEM_ID_PARAM = "item_id"
        private const val NUMBER_RESULT_PARAM = "number_result"
        private const val CURRENCY_PARAM = "curr"
        private const val LANG_PARAM = "lang"
    }
}
