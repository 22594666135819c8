/*
 * Gson model holding the slice list read from the JSON "body" field.
 */
package amaro.prismic.banner.model

import com.google.gson.annotations.SerializedName

class BannerData(
    @SerializedName("body")
    val sliceList: List<BannerSlice>,
)
