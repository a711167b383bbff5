package com.usercentrics.sdk.models.settings

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelize writes the constructor properties in order, so adding or reordering them changes the
 * parcel layout.
 */
data class UCDeviceStorageContent (
    val title : String,
    val content : List<String>
) : Parcelable {
    // Written by hand in Parcelize's order (title, then content): the Parcelize compiler plugin is not in the build.
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeStringList(content)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UCDeviceStorageContent> = object : Parcelable.Creator<UCDeviceStorageContent> {
            override fun createFromParcel(parcel: Parcel) = UCDeviceStorageContent(parcel.readString()!!, parcel.createStringArrayList()!!)

            override fun newArray(size: Int): Array<UCDeviceStorageContent?> = arrayOfNulls(size)
        }
    }
}
