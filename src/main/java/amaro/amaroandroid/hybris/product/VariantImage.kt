/*
 * Gson model of one image; url, type and alt text default to empty strings when the keys are
 * absent.
 */
package amaro.amaroandroid.hybris.product

import com.google.gson.annotations.SerializedName

class VariantImage {
    @SerializedName("url")
    var url: String = ""

    @SerializedName("imageType")
    var type: String = ""

    @SerializedName("altText")
    var altText: String = ""
}
