/*
 * Gson model of one card banner, a Banner subtype. Its title and subtitle arrive as lists of text
 * blocks, and the JSON "button_link" field is read into appLink.
 */
package amaro.prismic.banner.model

import com.google.gson.annotations.SerializedName

class CardBanner(
    @SerializedName("image")
    val imgUrl: CardBannerImage?,
    @SerializedName("title")
    val bannerTitleList: List<CardBannerTitle>?,
    @SerializedName("subtitle")
    val bannerSubtitleList: List<CardBannerSubtitle>?,
    @SerializedName("show_mobile")
    val showMobile: Boolean,
    @SerializedName("is_social")
    val isSocial: Boolean,
    @SerializedName("button_text")
    val buttonText: String?,
    @SerializedName("button_link")
    val appLink: String?
) : Banner()
