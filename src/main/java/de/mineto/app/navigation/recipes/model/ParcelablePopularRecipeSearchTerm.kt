/*
 * Wraps a search term's id and title so they can travel through an Android Parcel, with equality
 * based on both fields. writeToParcel writes id and then title, and the CREATOR reads them back in
 * that same order, so the two sides must change together.
 */
package de.mineto.app.navigation.recipes.model

import android.os.Parcel
import android.os.Parcelable

class ParcelablePopularRecipeSearchTerm(
	val id: String,
	val title: String
) : Parcelable {
	override fun describeContents(): Int = 0

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ParcelablePopularRecipeSearchTerm) return false
		if (id != other.id) return false
		if (title != other.title) return false

		return true
	}

	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + title.hashCode()
		return result
	}

	override fun toString(): String = "ParcelablePopularRecipeSearchTerm(id=$id, title=$title)"

	/**
	 * The order here is the wire format: createFromParcel treats the first string as id and the
	 * second as title.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
		dest.writeString(title)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ParcelablePopularRecipeSearchTerm> =
			PopularRecipeSearchTermCreator()
	}

	class PopularRecipeSearchTermCreator : Parcelable.Creator<ParcelablePopularRecipeSearchTerm> {
		/**
		 * Both reads use !!, so a parcel that holds null in either slot throws instead of building
		 * an object.
		 */
		override fun createFromParcel(parcel: Parcel): ParcelablePopularRecipeSearchTerm =
			ParcelablePopularRecipeSearchTerm(
				parcel.readString()!!,
				parcel.readString()!!
			)

		override fun newArray(size: Int): Array<ParcelablePopularRecipeSearchTerm?> = arrayOfNulls(size)
	}
}
