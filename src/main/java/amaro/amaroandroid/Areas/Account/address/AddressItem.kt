/*
 * Immutable address row model with value equality over all five fields. For list diffs, isSameItem
 * matches on addressId alone while hasSameContent uses the full equality, so an edited address
 * counts as the same row with changed content.
 */
package amaro.amaroandroid.Areas.Account.address

import amaro.amaroandroid.filter.Diffable

class AddressItem(
        val addressId: String,
        val name: String?,
        val addressLine1: String?,
        val addressLine2: String?,
        val isDefault: Boolean
) : Diffable {
    override fun isSameItem(other: Diffable): Boolean {
        return addressId == (other as? AddressItem)?.addressId
    }

    override fun hasSameContent(other: Diffable): Boolean {
        return this == other
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddressItem) return false

        if (addressId != other.addressId) return false
        if (name != other.name) return false
        if (addressLine1 != other.addressLine1) return false
        if (addressLine2 != other.addressLine2) return false
        if (isDefault != other.isDefault) return false

        return true
    }

    /**
     * Combines the same fields as equals, multiplying by 31 and counting nulls as 0, so equal
     * items always hash equally.
     */
    override fun hashCode(): Int {
        var result = addressId.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (addressLine1?.hashCode() ?: 0)
        result = 31 * result + (addressLine2?.hashCode() ?: 0)
        result = 31 * result + if (isDefault) 1 else 0
        return result
    }

    override fun toString(): String {
        return "AddressItem(id=$addressId, name=$name, address=$addressLine1, address2=$addressLine2, default=$isDefault)"
    }
}
