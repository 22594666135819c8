/*
 * Gson model of the legacy endpoint body, with each field read from its snake_case JSON key.
 * itemList is what the legacy mapping turns into RelatedProduct items.
 */
package amaro.amaroandroid.Areas.Products.recommedation

import com.google.gson.annotations.SerializedName

data class ProductRecommendationLegacyResponse(
        @SerializedName("amaro_search_link")
        val amaroSearchLink: String,

        @SerializedName("id")
        val id: String,

        @SerializedName("item_id")
        val itemId: String,

        @SerializedName("item_list")
        val itemList: List<RecommendedProductLegacy>,

        @SerializedName("number_result")
        val numberResult: Int,

        @SerializedName("ts")
        val ts: Long

) : ProductRecommendation
