/*
 * Gson model holding the mobile image url nested inside CardBannerImage.
 */
package amaro.prismic.banner.model

import com.google.gson.annotations.SerializedName

class CardBannerMobile(
    @SerializedName("url")
    val imgUrl: String?
)
