/*
 * Gson model of one text block in CardBanner's subtitle list.
 */
package amaro.prismic.banner.model

import com.google.gson.annotations.SerializedName

class CardBannerSubtitle(
    @SerializedName("text")
    val text: String
)
