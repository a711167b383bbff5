/*
 * Carries one coupon's display data between Android components through a Parcel. writeToParcel
 * writes nine values in a fixed order and the creator reads them back in that same order, so both
 * lists must change together.
 */
package de.mineto.app.navigation.loyaltycentre.model

import android.os.Parcel
import android.os.Parcelable

data class ParcelableCoupon(
        val id: String,
        val imageUrl: String?,
        val banner: String?,
        val title: String,
        val subtitle: String?,
        val validity: String?,
        val description: String?,
        val isActivated: Boolean,
        val isNew: Boolean
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableCoupon> = CouponCreator()
    }

    private class CouponCreator : Parcelable.Creator<ParcelableCoupon> {

        override fun createFromParcel(parcel: Parcel): ParcelableCoupon {
            return ParcelableCoupon(
                    id = parcel.readString()!!,
                    imageUrl = parcel.readString(),
                    banner = parcel.readString(),
                    title = parcel.readString()!!,
                    subtitle = parcel.readString(),
                    validity = parcel.readString(),
                    description = parcel.readString(),
                    isActivated = parcel.readInt() != 0,
                    isNew = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ParcelableCoupon?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(imageUrl)
        out.writeString(banner)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(validity)
        out.writeString(description)
        // Writes 1 for true and 0 for false, which matches the nonzero test on read.
        out.writeInt(if (isActivated) 1 else 0)
        out.writeInt(if (isNew) 1 else 0)
    }

}
