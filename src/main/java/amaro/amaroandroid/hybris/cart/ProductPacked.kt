/*
 * Packaging choices; SerializedName pins their JSON names to ECO and PREMIUM.
 */
package amaro.amaroandroid.hybris.cart

import com.google.gson.annotations.SerializedName

enum class ProductPacked {
    @SerializedName("ECO")
    ECO,

    @SerializedName("PREMIUM")
    PREMIUM,
}
