/*
 * Gson model of one variant dimension: its options, the selected one and the variant type, which
 * the companion constants name for size and style.
 */
package amaro.amaroandroid.hybris.product

import com.google.gson.annotations.SerializedName

class ProductOption {
    @SerializedName("options")
    var variantHybrisList: List<ProductVariantHybris> = arrayListOf()

    @SerializedName("selected")
    var selected: ProductVariantHybris? = null

    @SerializedName("variantType")
    var variantType: String = ""

    companion object {
        const val VARIANT_SIZE = "ApparelSizeVariantProduct"
        const val VARIANT_STYLE = "ApparelStyleVariantProduct"
    }
}
