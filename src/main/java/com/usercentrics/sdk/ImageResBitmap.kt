/*
 * Wraps a Bitmap as a parcelable ImageRes. writeToParcel hands the parcel to the bitmap's own
 * writer, and the Creator published as CREATOR reads it back through Bitmap.CREATOR, so the
 * payload is nothing but the bitmap's parcel format.
 */
package com.usercentrics.sdk

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import image.ImageRes

internal data class ImageResBitmap (val bitmap: Bitmap): ImageRes(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        bitmap.writeToParcel(parcel, 0)
    }

    internal class Creator: Parcelable.Creator<ImageResBitmap> {
        override fun createFromParcel(parcel: Parcel): ImageResBitmap {
            return ImageResBitmap(Bitmap.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ImageResBitmap?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ImageResBitmap> = Creator()
    }
}
