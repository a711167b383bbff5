/*
 * Carries an identifier and a display name across Android component boundaries by writing both
 * strings into a Parcel and rebuilding the item from them in the same order.
 */
package de.mineto.app.navigation.galviria.model

import android.os.Parcel
import android.os.Parcelable

data class JalnoFenSelectionItem(
    val wwIdent: String,
    val displayName: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(wwIdent)
        writeString(displayName)
    }

    companion object CREATOR : Parcelable.Creator<JalnoFenSelectionItem> {

        override fun createFromParcel(parcel: Parcel): JalnoFenSelectionItem {
            return with(parcel) {
                // Reads must match the write order, and a null string in the parcel throws here.
                JalnoFenSelectionItem(readString()!!, readString()!!)
            }
        }

        override fun newArray(size: Int): Array<JalnoFenSelectionItem?> {
            return arrayOfNulls(size)
        }
    }
}
