/*
 * Top-level Gson model of a search response, holding its "results" array.
 */
package amaro.prismic.banner.model

import com.google.gson.annotations.SerializedName

class BannersResponse(
    @SerializedName("results")
    val results: List<BannerResult>,
)
