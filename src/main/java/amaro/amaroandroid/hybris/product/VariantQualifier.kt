/*
 * Gson-mapped holder of a variant's name, qualifier and value, each defaulting to an empty string.
 */
package amaro.amaroandroid.hybris.product

import com.google.gson.annotations.SerializedName

class VariantQualifier {

    @SerializedName("name")
    var name = ""

    @SerializedName("qualifier")
    var qualifier = ""

    @SerializedName("value")
    var value = ""
}
