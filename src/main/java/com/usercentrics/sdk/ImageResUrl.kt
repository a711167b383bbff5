/*
 * Carries an image URL as a parcelable ImageRes, stored as one string in the parcel and read back
 * by the Creator published as CREATOR.
 */
package com.usercentrics.sdk

import android.os.Parcel
import android.os.Parcelable
import image.ImageRes

internal data class ImageResUrl(val imageUrl: String): ImageRes(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
    }

    internal class Creator: Parcelable.Creator<ImageResUrl> {
        override fun createFromParcel(parcel: Parcel): ImageResUrl {
            // The non-null assertion throws if the parcel holds a null string, but writeToParcel
            // only ever writes the non-nullable imageUrl.
            return ImageResUrl(parcel.readString()!!)
        }
        override fun newArray(size: Int): Array<ImageResUrl?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ImageResUrl> = Creator()
    }
}
