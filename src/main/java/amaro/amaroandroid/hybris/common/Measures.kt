/*
 * Gson's SerializedName maps the JSON field "key" onto description, paired with a numeric value.
 */
package amaro.amaroandroid.hybris.common

import com.google.gson.annotations.SerializedName

data class Measures(

		@SerializedName("key")
		val description: String? = null,
		val value: Double? = null
)
