/*
 * Bundles the service, market and pickup types, optional market address parts, target zip code,
 * identifier, order id, modification time and optional message and phone number into a Parcel, and
 * rebuilds them from it. The creator reads the fields by position in the sequence writeToParcel
 * emits them, so both lists must change together.
 */
package de.mineto.app.navigation.ordermodify.model

import android.os.Parcel
import android.os.Parcelable

data class ParcelableStartOrderModifyData(
        val serviceType: String,
        val marketType: String,
        val pickupType: String,
        val marketZipCode: String?,
        val marketName: String?,
        val marketStreetWithHouseNumber: String?,
        val marketCity: String?,
        val targetedZipCode: String,
        val wwIdent: String,
        val marketDisplayName: String?,
        val orderId: String,
        val modifyDate: Long,
        val userMessage: String?,
        val phoneNumber: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(serviceType)
        writeString(marketType)
        writeString(pickupType)
        // The nullable market fields may be written as null; the reader keeps them nullable
        // instead of asserting.
        writeString(marketZipCode)
        writeString(marketName)
        writeString(marketStreetWithHouseNumber)
        writeString(marketCity)
        writeString(targetedZipCode)
        writeString(wwIdent)
        writeString(marketDisplayName)
        writeString(orderId)
        // The long sits between string fields, so reading it at another position would misalign
        // every field after it.
        writeLong(modifyDate)
        writeString(userMessage)
        writeString(phoneNumber)
    }

    companion object CREATOR : Parcelable.Creator<ParcelableStartOrderModifyData> {

        override fun createFromParcel(parcel: Parcel): ParcelableStartOrderModifyData {
            return with(parcel) {
                ParcelableStartOrderModifyData(
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString()!!,
                        readString()!!,
                        readString(),
                        readString()!!,
                        readLong(),
                        readString(),
                        readString()
                )
            }
        }

        override fun newArray(size: Int): Array<ParcelableStartOrderModifyData?> {
            return arrayOfNulls(size)
        }
    }
}
