/*
 * Immutable address value that also acts as ShopperDetails and can travel in a Parcel. equals,
 * hashCode and toString cover all seventeen constructor fields, but not the derived ShopperDetails
 * properties. writeToParcel and AddressCreator must keep the same field order, because a Parcel
 * carries no field names.
 */
package amaro.amaroandroid.data.address

import amaro.amaroandroid.data.text.ShopperDetails
import android.os.Parcel
import android.os.Parcelable

class Address(
  override val id: String,
  val street: String?,
  val neighborhood: String?,
  val postalCode: String?,
  val number: String?,
  val phone: String?,
  val town: String?,
  val complement: String?,
  val state: String?,
  val country: String?,
  val countryIsoCode: String?,
  val regionIsoCode: String?,
  val formattedAddress: String?,
  val firstName: String?,
  val lastName: String?,
  val isDefaultAddress: Boolean,
  val isShippingAddress: Boolean
): ShopperDetails, Parcelable {

  override val name: String? = phone

  override val documentNumber: String? = town

  override val email: String? = postalCode

  /**
   * Returns zero because no special objects, such as file descriptors, are written.
   */
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Compares field by field, with a shortcut for the same instance. Two addresses with the same id
   * but different streets are not equal.
   */
  override fun equals(other: Any?): Boolean {
    return when {
      this === other -> true
      other !is Address -> false
      else -> id == other.id &&
        street == other.street &&
        neighborhood == other.neighborhood &&
        postalCode == other.postalCode &&
        number == other.number &&
        phone == other.phone &&
        town == other.town &&
        complement == other.complement &&
        state == other.state &&
        country == other.country &&
        countryIsoCode == other.countryIsoCode &&
        regionIsoCode == other.regionIsoCode &&
        formattedAddress == other.formattedAddress &&
        firstName == other.firstName &&
        lastName == other.lastName &&
        isDefaultAddress == other.isDefaultAddress &&
        isShippingAddress == other.isShippingAddress
    }
  }

  /**
   * Mirrors equals, so equal addresses hash alike. A null string field adds 0 through Kotlin's
   * nullable hashCode, and each boolean adds 1 or 0 before the next multiply by 31.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + street.hashCode()
    result = 31 * result + neighborhood.hashCode()
    result = 31 * result + postalCode.hashCode()
    result = 31 * result + number.hashCode()
    result = 31 * result + phone.hashCode()
    result = 31 * result + town.hashCode()
    result = 31 * result + complement.hashCode()
    result = 31 * result + state.hashCode()
    result = 31 * result + country.hashCode()
    result = 31 * result + countryIsoCode.hashCode()
    result = 31 * result + regionIsoCode.hashCode()
    result = 31 * result + formattedAddress.hashCode()
    result = 31 * result + firstName.hashCode()
    result = 31 * result + lastName.hashCode()
    result = 31 * result + (if (isDefaultAddress) 1 else 0)
    result = 31 * result + (if (isShippingAddress) 1 else 0)
    return result
  }

  override fun toString(): String {
    return "Address(id=$id, street=$street, neighborhood=$neighborhood, postalCode=$postalCode, " +
      "number=$number, phone=$phone, town=$town, complement=$complement, " +
      "state=$state, " +
      "country=$country, countryIsoCode=$countryIsoCode, regionIsoCode=$regionIsoCode, " +
      "formattedAddress=$formattedAddress, firstName=$firstName, lastName=$lastName, " +
      "isDefaultAddress=$isDefaultAddress, isShippingAddress=$isShippingAddress)"
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Address> = AddressCreator()
  }

  /**
   * Writes the fifteen strings in constructor order, then the two booleans.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(street)
    parcel.writeString(neighborhood)
    parcel.writeString(postalCode)
    parcel.writeString(number)
    parcel.writeString(phone)
    parcel.writeString(town)
    parcel.writeString(complement)
    parcel.writeString(state)
    parcel.writeString(country)
    parcel.writeString(countryIsoCode)
    parcel.writeString(regionIsoCode)
    parcel.writeString(formattedAddress)
    parcel.writeString(firstName)
    parcel.writeString(lastName)
    // Each boolean is stored as 1 or 0. createFromParcel reads any nonzero value as true.
    parcel.writeInt(if (isDefaultAddress) 1 else 0)
    parcel.writeInt(if (isShippingAddress) 1 else 0)
  }

  class AddressCreator : Parcelable.Creator<Address> {

    /**
     * Reads in exactly the write order. Reordering either side would shift every later value into
     * the wrong field.
     */
    override fun createFromParcel(parcel: Parcel): Address {
      return Address(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0
      )
    }

    /**
     * Returns an array of the requested size with every slot null.
     */
    override fun newArray(size: Int): Array<Address?> {
      return arrayOfNulls(size)
    }

  }
}
