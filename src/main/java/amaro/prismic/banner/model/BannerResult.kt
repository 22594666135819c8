/*
 * Gson model of one search result, mapping its "data" object to BannerData.
 */
package amaro.prismic.banner.model

import com.google.gson.annotations.SerializedName

class BannerResult(
    @SerializedName("data")
    val bannerData: BannerData,
)
