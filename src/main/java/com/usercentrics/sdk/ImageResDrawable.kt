/*
 * Carries a drawable resource id as a parcelable ImageRes. The whole payload is one int:
 * writeToParcel writes it, and the Creator behind CREATOR reads it back, so a Parcel can rebuild
 * the object from that field name.
 */
package com.usercentrics.sdk

import android.os.Parcel
import android.os.Parcelable
import image.ImageRes

internal data class ImageResDrawable(val drawableResId: Int): ImageRes(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(drawableResId)
    }

    internal class Creator: Parcelable.Creator<ImageResDrawable> {
        override fun createFromParcel(parcel: Parcel): ImageResDrawable {
            return ImageResDrawable(parcel.readInt())
        }

        override fun newArray(size: Int): Array<ImageResDrawable?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ImageResDrawable> = Creator()
    }
}
