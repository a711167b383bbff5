/*
 * Pairs a service id with its consent flag and makes the pair parcelable. The id is written as a
 * string, then the flag as an int, and the Creator reads them back in that same order.
 */
package com.usercentrics.sdk

import android.os.Parcel
import android.os.Parcelable

data class UCServiceConsentStatus(val id: String,
                                  val consentStatus: Boolean): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            // The flag is stored as 1 or 0; on read, any non-zero int becomes true.
            writeInt(if (consentStatus) 1 else 0)
        }
    }

    internal class Creator: Parcelable.Creator<UCServiceConsentStatus> {

        override fun createFromParcel(parcel: Parcel): UCServiceConsentStatus {
            // The reads must stay in write order, string then int; swapping them would misread the
            // parcel.
            return UCServiceConsentStatus(parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<UCServiceConsentStatus?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UCServiceConsentStatus> = Creator()
    }
}
