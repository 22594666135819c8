/*
 * Describes one line of an order, with product name, price strings, color, size, quantity, and
 * return and gift flags. It is a Parcelable, so it can travel alone or nested inside OrderDetail's
 * item list. Its write side and read side mirror each other field by field, and OrderDetail relies
 * on that to read items back-to-back from a shared parcel.
 */
package amaro.amaroandroid.data.order

import android.os.Parcel
import android.os.Parcelable

data class OrderItem(
        val sku: String?,
        val isAvailable: Boolean,
        val name: String,
        val priceNum: String,
        val price: String?,
        val color: String,
        val size: String,
        val quantity: String?,
        val returnableQuantity: Int,
        val isGift: Boolean,
        val thumb: String,
        val itemTotal: String?,
        val codeColor: String?,
        val url: String?,
        val entryNumber: Int,
        val isReturnable: Boolean,
        val isPhysicalSale: Boolean
) : Parcelable {
        /**
         * Reads values in the exact order writeToParcel wrote them; the !! calls assert non-null
         * for properties that writeToParcel writes from non-null values.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
        ) {
        }

        /**
         * The flags argument is not consulted; each boolean becomes 1 or 0 and ints are written as
         * they are, giving a fixed sequence of 17 values.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(sku)
                parcel.writeInt(if (isAvailable) 1 else 0)
                parcel.writeString(name)
                parcel.writeString(priceNum)
                parcel.writeString(price)
                parcel.writeString(color)
                parcel.writeString(size)
                parcel.writeString(quantity)
                parcel.writeInt(returnableQuantity)
                parcel.writeInt(if (isGift) 1 else 0)
                parcel.writeString(thumb)
                parcel.writeString(itemTotal)
                parcel.writeString(codeColor)
                parcel.writeString(url)
                parcel.writeInt(entryNumber)
                parcel.writeInt(if (isReturnable) 1 else 0)
                parcel.writeInt(if (isPhysicalSale) 1 else 0)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object {
                /**
                 * This static CREATOR field is what OrderDetail and the platform call to decode an
                 * item.
                 */
                @JvmField
                val CREATOR = object : Parcelable.Creator<OrderItem> {
                        override fun createFromParcel(parcel: Parcel): OrderItem {
                                return OrderItem(parcel)
                        }

                        override fun newArray(size: Int): Array<OrderItem?> {
                                return arrayOfNulls(size)
                        }
                }
        }
}
