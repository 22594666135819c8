/*
 * Gson model of one text block in CardBanner's title list.
 */
package amaro.prismic.banner.model

import com.google.gson.annotations.SerializedName

class CardBannerTitle(
    @SerializedName("text")
    val text: String
)
