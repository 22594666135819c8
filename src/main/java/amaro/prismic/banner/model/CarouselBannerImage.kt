/*
 * Gson model holding the url of a carousel banner's image.
 */
package amaro.prismic.banner.model

import com.google.gson.annotations.SerializedName

class CarouselBannerImage(
    @SerializedName("url")
    val url: String?
)
