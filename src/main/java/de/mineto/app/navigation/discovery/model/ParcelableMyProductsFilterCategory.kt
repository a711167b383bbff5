/*
 * A flat Parcel record for one filter category: name, id, a selected flag stored as 1 or 0, and
 * two counts. ParcelableMyProductsFilter writes it inline inside its own parcel data.
 */
package de.mineto.app.navigation.discovery.model

import android.os.Parcel
import android.os.Parcelable

data class ParcelableMyProductsFilterCategory(
    val name: String,
    val id: String,
    val selected: Boolean,
    val availableCount: Int,
    val nonAvailableCount: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(id)
        dest.writeInt(if (selected) 1 else 0)
        dest.writeInt(availableCount)
        dest.writeInt(nonAvailableCount)
    }

    companion object CREATOR : Parcelable.Creator<ParcelableMyProductsFilterCategory> {
        override fun createFromParcel(parcel: Parcel): ParcelableMyProductsFilterCategory {
            // Arguments are evaluated in order, so the reads follow the write order exactly. The
            // !! reads throw if the parcel holds null for name or id.
            return ParcelableMyProductsFilterCategory(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ParcelableMyProductsFilterCategory?> {
            return arrayOfNulls(size)
        }
    }
}
