package com.usercentrics.sdk.models.settings

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes the constructor properties in order, so adding or reordering them changes the
 * parcel layout.
 */
@Parcelize
data class UCDeviceStorageContent (
    val title : String,
    val content : List<String>
) : Parcelable
