/*
 * Gson model of one carousel banner, a Banner subtype whose title, image and link are all
 * nullable.
 */
package amaro.prismic.banner.model

import com.google.gson.annotations.SerializedName

class CarouselBanner(
    @SerializedName("title")
    val title: String?,
    @SerializedName("image")
    val imgUrl: CarouselBannerImage?,
    @SerializedName("link")
    val appLink: String?
) : Banner()
