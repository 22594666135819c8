/*
 * Gson model of one size option, with its code, label and optional stock details; every field may
 * stay null.
 */
package amaro.amaroandroid.hybris.product

import com.google.gson.annotations.SerializedName

class ProductSize {
    @SerializedName("code")
    var code: String? = null

    @SerializedName("size")
    var size: String? = null

    @SerializedName("stock")
    var stock: StockDetails? = null
}
