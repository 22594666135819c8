/*
 * Carries the full detail of one order: amounts and status as preformatted strings, payment and
 * shipping data, a flattened delivery address and its OrderItem lines, and lets Android pass it
 * between components as a Parcelable. writeToParcel lays the fields down in declaration order, and
 * the Parcel constructor reads them back in that same order, so the two must change together. The
 * item list is nested by handing each entry to OrderItem's own parcel code.
 */
package amaro.amaroandroid.data.order

import android.os.Parcel
import android.os.Parcelable

data class OrderDetail(
        val email: String?,
        val orderNumber: String,
        val orderDate: String,
        val orderSubtotal: String,
        val hasDiscount: Boolean,
        val orderDiscount: String?,
        val shippingPaidByCustomer: String?,
        val orderTotalPaid: String,
        val orderStatus: String,
        val isBoleto: Boolean,
        val boletoBarcode: String?,
        val paymentMethod: String,
        val hasCredits: Boolean,
        val paymentCredits: String?,
        val installments: String?,
        val shippingService: String?,
        val shippingEta: String?,
        val shippingTrackingUrl: String?,
        val isShippingAddress: Boolean,
        val addresseeName: String?,
        val addresseeFirstName: String?,
        val addresseeLastName: String?,
        val addressId: String?,
        val addressCountryCode: String?,
        val addressCountryName: String?,
        val addressRegionCode: String?,
        val addressStreet: String?,
        val addressAdjunct: String?,
        val addressNumber: String?,
        val addressNeighborhood: String?,
        val addressZip: String?,
        val addressCity: String?,
        val addressState: String?,
        val addressPhone: String?,
        val addressTitle: String?,
        val isDefaultAddress: Boolean,
        val items: List<OrderItem>,
        val isReturnable: Boolean,
        val isMigrated: Boolean,
        val hasMixedReturnableTypes: Boolean,
        val isIspu: Boolean
) : Parcelable {
        // Rebuilds an instance from a parcel produced by writeToParcel, reading one value per
        // property in declaration order; booleans come back as ints, where any nonzero value means
        // true. Each !! asserts that a property typed non-null was read back non-null, which holds
        // because writeToParcel writes those properties as they are.
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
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
                parcel.readString(),
                parcel.readInt() != 0,
                mutableListOf<OrderItem>().apply {
                        // The count written before the items drives the loop: a count of 3 runs i
                        // = 3, 2, 1 and reads three items, while 0 runs nothing and leaves the
                        // list empty; the index itself is unused.
                        for (i in parcel.readInt() downTo 1) {
                                // Items sit inline with no per-item marker, so each one is decoded
                                // straight through OrderItem's creator, which consumes exactly the
                                // values OrderItem.writeToParcel wrote.
                                add(OrderItem.CREATOR.createFromParcel(parcel))
                        }
                },
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
        ) {
        }

        // Adding, removing or reordering a write without the matching read shifts every later
        // value into the wrong property.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(email)
                parcel.writeString(orderNumber)
                parcel.writeString(orderDate)
                parcel.writeString(orderSubtotal)
                // Booleans are stored as ints, 1 for true and 0 for false, which the read side
                // turns back with its != 0 test.
                parcel.writeInt(if (hasDiscount) 1 else 0)
                parcel.writeString(orderDiscount)
                parcel.writeString(shippingPaidByCustomer)
                parcel.writeString(orderTotalPaid)
                parcel.writeString(orderStatus)
                parcel.writeInt(if (isBoleto) 1 else 0)
                parcel.writeString(boletoBarcode)
                parcel.writeString(paymentMethod)
                parcel.writeInt(if (hasCredits) 1 else 0)
                parcel.writeString(paymentCredits)
                parcel.writeString(installments)
                parcel.writeString(shippingService)
                parcel.writeString(shippingEta)
                parcel.writeString(shippingTrackingUrl)
                parcel.writeInt(if (isShippingAddress) 1 else 0)
                parcel.writeString(addresseeName)
                parcel.writeString(addresseeFirstName)
                parcel.writeString(addresseeLastName)
                parcel.writeString(addressId)
                parcel.writeString(addressCountryCode)
                parcel.writeString(addressCountryName)
                parcel.writeString(addressRegionCode)
                parcel.writeString(addressStreet)
                parcel.writeString(addressAdjunct)
                parcel.writeString(addressNumber)
                parcel.writeString(addressNeighborhood)
                parcel.writeString(addressZip)
                parcel.writeString(addressCity)
                parcel.writeString(addressState)
                parcel.writeString(addressPhone)
                parcel.writeString(addressTitle)
                parcel.writeInt(if (isDefaultAddress) 1 else 0)
                // The size must come before the items so the reader knows how many OrderItem
                // records to decode before the trailing flags.
                parcel.writeInt(items.size)
                items.forEach { orderItem ->
                        orderItem.writeToParcel(parcel, 0)
                }
                // These four flags follow the item list, so they are read correctly only after the
                // list has been consumed in full.
                parcel.writeInt(if (isReturnable) 1 else 0)
                parcel.writeInt(if (isMigrated) 1 else 0)
                parcel.writeInt(if (hasMixedReturnableTypes) 1 else 0)
                parcel.writeInt(if (isIspu) 1 else 0)
        }

        // Zero marks that the parcel holds no special objects such as file descriptors.
        override fun describeContents(): Int {
                return 0
        }

        companion object {
                /**
                 * JvmField exposes CREATOR as a plain static field on OrderDetail, where the
                 * Android Parcelable machinery looks it up.
                 */
                @JvmField
                val CREATOR = object : Parcelable.Creator<OrderDetail> {
                        override fun createFromParcel(parcel: Parcel): OrderDetail {
                                return OrderDetail(parcel)
                        }

                        // Returns a typed array of the given size with every slot null, for the
                        // caller to fill.
                        override fun newArray(size: Int): Array<OrderDetail?> {
                                return arrayOfNulls(size)
                        }
                }
        }
}
