/*
 * Packs an entry's texts, its image and signet lists and an availability flag into a Parcel, and
 * restores it from one. The creator reads the fields back in exactly the order writeToParcel
 * writes them.
 */
package de.mineto.app.navigation.loyaltypoints.model

import android.os.Parcel
import android.os.Parcelable

data class ParcelableAlviLia(
        val id: String,
        val title: String,
        val subtitle: String,
        val overline: String,
        val description: String,
        val images: List<String>,
        val signets: List<String>,
        val isAvailable: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(title)
        writeString(subtitle)
        writeString(overline)
        writeString(description)
        writeStringList(images)
        writeStringList(signets)
        // The boolean is stored as an int, 1 for true and 0 for false.
        writeInt(if (isAvailable) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ParcelableAlviLia> {

        override fun createFromParcel(parcel: Parcel): ParcelableAlviLia {
            with(parcel) {
                return ParcelableAlviLia(
                        id = readString()!!,
                        title = readString()!!,
                        subtitle = readString()!!,
                        overline = readString()!!,
                        description = readString()!!,
                        images = createStringArrayList()!!,
                        signets = createStringArrayList()!!,
                        isAvailable = readInt() != 0
                )
            }
        }

        override fun newArray(size: Int): Array<ParcelableAlviLia?> {
            return arrayOfNulls(size)
        }
    }
}
