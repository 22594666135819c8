/*
 * Open Gson model of one slice: a type string plus untyped "items" content.
 */
package amaro.prismic.banner.model

import com.google.gson.annotations.SerializedName

open class BannerSlice(
    @SerializedName("slice_type")
    val sliceType: String,
    @SerializedName("items")
    val listBanner: Any,
)
