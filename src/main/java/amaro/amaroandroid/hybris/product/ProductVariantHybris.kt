/*
 * Gson model of one variant option: its code, link, icon, color, qualifiers and the nested variant
 * data.
 */
package amaro.amaroandroid.hybris.product

import com.google.gson.annotations.SerializedName

class ProductVariantHybris {

    /**
     * Mapped from a renamed JSON key; it holds this variant's prices, images and sizes.
     */
    @SerializedName("amaroVariantOption")
    var data: VariantData? = null

    @SerializedName("variantOptionQualifiers")
    var qualifierList: List<VariantQualifier>? = null

    @SerializedName("code")
    var code: String = ""

    @SerializedName("url")
    var linkUrl: String = ""

    /**
     * Declared nullable with an empty default, so Gson can still write null here when the JSON
     * carries an explicit null.
     */
    @SerializedName("variantIconURL")
    var variantIconURL: String? = ""

    @SerializedName("color")
    var color: String? = ""
}
