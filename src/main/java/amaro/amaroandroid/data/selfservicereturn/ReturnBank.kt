/*
 * Bank account details for a refund deposit, made Parcelable by hand so they can be passed inside
 * an Android Bundle or Intent.
 */
package amaro.amaroandroid.data.selfservicereturn

import android.os.Parcel
import android.os.Parcelable

data class ReturnBank(val bankName: String, val agency: String, val accountNumber: String) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the same order that createFromParcel reads them back, so reordering
     * either side alone swaps values between fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bankName)
        parcel.writeString(agency)
        parcel.writeString(accountNumber)
    }

    class Creator : Parcelable.Creator<ReturnBank> {
        override fun createFromParcel(parcel: Parcel): ReturnBank {
            return ReturnBank(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ReturnBank?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android looks up a static field named CREATOR, so the JvmField annotation is needed to
         * expose it as a Java field.
         */
        @JvmField
        val CREATOR = Creator()
    }
}
