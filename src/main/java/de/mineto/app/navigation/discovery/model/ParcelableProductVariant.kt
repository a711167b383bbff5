/*
 * Carries a product variant (its label, selected index and options) through a Parcel.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order, or the values read
 * back shift onto the wrong fields.
 */
package de.mineto.app.navigation.discovery.model

import android.os.Parcel
import android.os.Parcelable

data class ParcelableProductVariant(
	val label: String,
	val selectedIndex: Int,
	val variantOptions: List<ParcelableVariantOption>
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(label)
		parcel.writeInt(selectedIndex)
		// The option count is written first so that createFromParcel knows how many options to
		// read back. Each option is then written inline by its own writeToParcel, with no wrapper
		// around it.
		parcel.writeInt(variantOptions.size)
		variantOptions.forEach {
			it.writeToParcel(parcel, flags)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<ParcelableProductVariant> {
			override fun createFromParcel(parcel: Parcel): ParcelableProductVariant {
				return ParcelableProductVariant(
					parcel.readString()!!,
					parcel.readInt(),
					ArrayList<ParcelableVariantOption>().apply {
						val size = parcel.readInt()
						for (i in 0 until size) {
							add(ParcelableVariantOption.CREATOR.createFromParcel(parcel))
						}
					}
				)
			}

			override fun newArray(size: Int): Array<ParcelableProductVariant?> {
				return arrayOfNulls(size)
			}
		}
	}
}
