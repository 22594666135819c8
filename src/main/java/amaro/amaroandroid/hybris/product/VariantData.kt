/*
 * Gson model of per-variant content: prices, images, size options, color family and video link.
 */
package amaro.amaroandroid.hybris.product

import com.google.gson.annotations.SerializedName

class VariantData {
    @SerializedName("prices")
    var prices: PriceDetails? = null

    @SerializedName("images")
    var images: List<VariantImage>? = null

    @SerializedName("sizeVariantOption")
    var sizeList: List<ProductSize> = arrayListOf()

    @SerializedName("colorFamily")
    var colorName: String = ""

    @SerializedName("videoLink")
    var videoLink: String? = ""

    /**
     * Has no SerializedName, so Gson matches the JSON key fashionModel by field name under default
     * naming.
     */
    var fashionModel: FashionModel? = null
}
