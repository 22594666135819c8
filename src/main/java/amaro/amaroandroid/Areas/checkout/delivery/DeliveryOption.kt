/*
 * Holds one delivery method shown in a diffed list. isSameItem matches two items by code alone,
 * and hasSameContent uses full equality over all six fields. So an option whose price or selection
 * changed counts as the same item with changed content. equals and hashCode cover the same fields,
 * which keeps them consistent for hashed collections.
 */
package amaro.amaroandroid.Areas.checkout.delivery

import amaro.amaroandroid.filter.Diffable

class DeliveryOption(
    val code: String,
    val name: String?,
    val valueFormatted: String?,
    val value: Double,
    val description: String?,
    val selected: Boolean
) : Diffable {

    /**
     * other must be a DeliveryOption; any other Diffable makes the cast throw ClassCastException.
     */
    override fun isSameItem(other: Diffable): Boolean = (other as DeliveryOption).code == code

    override fun hasSameContent(other: Diffable): Boolean = other == this

    /**
     * value is compared with compareTo, so NaN equals NaN while 0.0 and -0.0 differ, matching
     * Double.hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return (other is DeliveryOption
            && code == other.code
            && name == other.name
            && valueFormatted == other.valueFormatted
            && value.compareTo(other.value) == 0
            && description == other.description
            && selected == other.selected)
    }

    /**
     * Nullable fields hash as 0 and selected as 1 or 0, combined with the usual multiplier 31.
     */
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (valueFormatted?.hashCode() ?: 0)
        result = 31 * result + value.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (if (selected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "DeliveryOption(code=$code, name=$name, valueFormatted=$valueFormatted, value=$value, description=$description, selected=$selected)"
    }


}
