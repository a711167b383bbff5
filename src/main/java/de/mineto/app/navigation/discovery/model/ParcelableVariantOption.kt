/*
 * One option of a product variant, written to a Parcel as label, stock and listingId and read back
 * by CREATOR in that same order. If either string is read back as null, the !! throws.
 */
package de.mineto.app.navigation.discovery.model

import android.os.Parcel
import android.os.Parcelable

data class ParcelableVariantOption(
	val label: String,
	val stock: Int,
	val listingId: String
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(label)
		parcel.writeInt(stock)
		parcel.writeString(listingId)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<ParcelableVariantOption> {
			override fun createFromParcel(parcel: Parcel): ParcelableVariantOption {
				return ParcelableVariantOption(
					parcel.readString()!!,
					parcel.readInt(),
					parcel.readString()!!
				)
			}

			override fun newArray(size: Int): Array<ParcelableVariantOption?> {
				return arrayOfNulls(size)
			}
		}
	}
}
