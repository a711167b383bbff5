/*
 * Writes a hazard's title, message and pictogram code list into a Parcel and reads them back in
 * the same order.
 */
package de.mineto.app.navigation.discovery.model

import android.os.Parcel
import android.os.Parcelable

data class ParcelableHazard(
    val title: String,
    val message: String,
    val pictogramCodes: List<String>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeStringList(pictogramCodes)
    }

    companion object CREATOR : Parcelable.Creator<ParcelableHazard> {
        override fun createFromParcel(parcel: Parcel): ParcelableHazard {
            // Arguments are read left to right, matching the write order; createStringArrayList
            // pairs with writeStringList, and swapping fields would misread the data.
            return ParcelableHazard(parcel.readString()!!, parcel.readString()!!, parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<ParcelableHazard?> {
            return arrayOfNulls(size)
        }
    }
}
