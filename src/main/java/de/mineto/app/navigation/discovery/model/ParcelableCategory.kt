/*
 * Writes a category tree into a Parcel and rebuilds it, recursing through child categories. Each
 * nullable field is stored as a 0/1 presence flag, followed by the value only when the flag is 1.
 * createFromParcel reads the flags in the same order, so both methods must change together.
 */
package de.mineto.app.navigation.discovery.model

import android.os.Parcel
import android.os.Parcelable

data class ParcelableCategory(
    val id: String,
    val name: String,
    val slug: String,
    val productCount: Int?,
    val imageUrl: String,
    val childCategories: List<ParcelableCategory>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(slug)
        // A flag of 0 means null; for example, productCount 12 is written as 1 and then 12.
        if (productCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(productCount)
        }
        dest.writeString(imageUrl)
        if (childCategories == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(childCategories.size)
            childCategories.forEach {
                // Each child writes its full record inline, including its own children, so the
                // tree is flattened depth-first.
                it.writeToParcel(
                    dest,
                    flags
                )
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ParcelableCategory> {
        override fun createFromParcel(parcel: Parcel): ParcelableCategory {
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val slug = parcel.readString()!!
            // The second readInt runs only when the flag is non-zero, matching the writer's
            // conditional value.
            val productCount: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
            val imageUrl = parcel.readString()!!
            val childCategories: ArrayList<ParcelableCategory>? = if (parcel.readInt() == 0) {
                null
            } else {
                val dataSize: Int = parcel.readInt()
                val list = ArrayList<ParcelableCategory>(dataSize)
                for (i in 0 until dataSize) {
                    // The recursive read consumes exactly what the matching child's writeToParcel
                    // wrote, children included.
                    list.add(CREATOR.createFromParcel(parcel))
                }
                list
            }
            return ParcelableCategory(id, name, slug, productCount, imageUrl, childCategories)
        }

        override fun newArray(size: Int): Array<ParcelableCategory?> {
            return arrayOfNulls(size)
        }
    }
}
