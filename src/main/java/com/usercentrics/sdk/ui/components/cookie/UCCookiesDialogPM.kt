/*
 * Carries an optional URL and an optional list of storage disclosures through a Parcel.
 * writeToParcel writes the URL, then a 1/0 presence flag, then the count and each item.
 * ParcelCreator reads them back in that same order, so the two methods must change together.
 */
package com.usercentrics.sdk.ui.components.cookie

import android.os.Parcel
import android.os.Parcelable
import com.usercentrics.sdk.models.settings.UCDeviceStorageContent

class UCCookiesDialogPM(val url: String?, val disclosures: List<UCDeviceStorageContent>?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        // The flag lets the reader tell a null list from an empty one: an empty list writes 1 and
        // then 0.
        if (null != disclosures) {
            parcel.writeInt(1)
            parcel.writeInt(disclosures.size)
            for (c in disclosures) {
                parcel.writeParcelable(c, flags)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UCCookiesDialogPM> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<UCCookiesDialogPM> {
        override fun createFromParcel(source: Parcel): UCCookiesDialogPM {
            val url = source.readString()
            val cookies: MutableList<UCDeviceStorageContent>?
            if (0 != source.readInt()) {
                val cookiesNum = source.readInt()
                cookies = ArrayList(cookiesNum)
                var index = cookiesNum
                // Counts down from the stored size, so a size of 3 reads three items; a null item
                // fails the non-null assertion.
                while (0 != index) {
                    cookies.add(source.readParcelable<UCDeviceStorageContent>(UCCookiesDialogPM::class.java.classLoader)!!)
                    index--
                }
            } else {
                cookies = null
            }
            return UCCookiesDialogPM(url, cookies)
        }

        override fun newArray(size: Int): Array<UCCookiesDialogPM?> {
            return arrayOfNulls(size)
        }
    }
}
