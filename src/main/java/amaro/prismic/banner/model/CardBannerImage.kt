/*
 * Gson model of a card banner's image, with a desktop url, an optional mobile variant, and its own
 * button text and link.
 */
package amaro.prismic.banner.model

import com.google.gson.annotations.SerializedName

class CardBannerImage(
    @SerializedName("url")
    val url: String?,
    @SerializedName("button_text")
    val buttonText: String?,
    @SerializedName("mobile")
    val mobile: CardBannerMobile?,
    @SerializedName("button_link")
    val buttonLink: String?
)
