/*
 * Gson model of stock: availableUnits reads the stockLevel key and stays 0 when the key is absent.
 */
package amaro.amaroandroid.hybris.product

import com.google.gson.annotations.SerializedName

class StockDetails {
    @SerializedName("stockLevel")
    var availableUnits: Int = 0

    @SerializedName("stockLevelStatus")
    var status: String? = null
}
