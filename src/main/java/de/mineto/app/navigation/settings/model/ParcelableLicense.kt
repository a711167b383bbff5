/*
 * Passes a license's name and text between Android components through a Parcel. writeToParcel
 * writes name and then content, and the creator reads them back in that order.
 */
package de.mineto.app.navigation.settings.model

import android.os.Parcel
import android.os.Parcelable

data class ParcelableLicense(
        val name: String,
        val content: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableLicense> = LicenseCreator()
    }

    private class LicenseCreator : Parcelable.Creator<ParcelableLicense> {

        override fun createFromParcel(parcel: Parcel): ParcelableLicense {
            // Both fields are read with !!, so a null string in the parcel throws here.
            return ParcelableLicense(
                    name = parcel.readString()!!,
                    content = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ParcelableLicense?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(content)
    }

}
