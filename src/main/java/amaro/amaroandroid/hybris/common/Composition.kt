/*
 * Gson fills type from the JSON "key" field and material from "value".
 */
package amaro.amaroandroid.hybris.common

import com.google.gson.annotations.SerializedName

data class Composition(
    @SerializedName("key") val type: String? = null,
    @SerializedName("value") val material: String?
)
