/*
 * Writes a product filter into a Parcel: an availability flag, an optional last-orders value and a
 * list of filter categories. Each category is written inline by its own writeToParcel and read
 * back through ParcelableMyProductsFilterCategory's creator, so this layout also depends on that
 * class.
 */
package de.mineto.app.navigation.discovery.model

import android.os.Parcel
import android.os.Parcelable

data class ParcelableMyProductsFilter(
    val availability: Boolean,
    val lastOrders: String?,
    val categories: List<ParcelableMyProductsFilterCategory>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans travel as ints; on reading, any non-zero value counts as true.
        dest.writeInt(if (availability) 1 else 0)
        // Parcel.writeString accepts null and readString returns it, so lastOrders needs no
        // presence flag.
        dest.writeString(lastOrders)
        // The size comes first so the reader knows how many category records to read.
        dest.writeInt(categories.size)
        categories.forEach { myProductsFilterCategory -> myProductsFilterCategory.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<ParcelableMyProductsFilter> {
        override fun createFromParcel(parcel: Parcel): ParcelableMyProductsFilter {
            val availability = parcel.readInt() != 0
            val lastOrders = parcel.readString()
            val size = parcel.readInt()
            val categories = ArrayList<ParcelableMyProductsFilterCategory>(size)
            repeat(size) {
                categories.add(
                    ParcelableMyProductsFilterCategory.createFromParcel(
                        parcel
                    )
                )
            }
            return ParcelableMyProductsFilter(availability, lastOrders, categories)
        }

        override fun newArray(size: Int): Array<ParcelableMyProductsFilter?> {
            return arrayOfNulls(size)
        }
    }
}
