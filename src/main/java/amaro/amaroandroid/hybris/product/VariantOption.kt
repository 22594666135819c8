/*
 * Gson model of a variant option with qualifiers, code and url, read from the same JSON keys that
 * ProductVariantHybris uses for those fields.
 */
package amaro.amaroandroid.hybris.product

import com.google.gson.annotations.SerializedName

class VariantOption {

    @SerializedName("variantOptionQualifiers")
    var optionQualifierList: List<VariantQualifier>? = null

    @SerializedName("code")
    var code: String? = null

    @SerializedName("url")
    var url: String? = null
}
