/*
 * Bundles the query, tag and difficulty options that are available for searching into one
 * Parcelable value. Each list defaults to empty, so ParcelableSearchMetadata() is a valid instance
 * with all three lists empty. The lists are written in declaration order, and
 * SearchMetadataCreator reads three string lists back in that order. Swapping two writes would
 * silently swap their contents on the reading side.
 */
package de.mineto.app.navigation.recipes.model

import android.os.Parcel
import android.os.Parcelable

class ParcelableSearchMetadata(
	val availableSearchQueries: List<String> = emptyList(),
	val availableSearchTags: List<String> = emptyList(),
	val availableSearchDifficulties: List<String> = emptyList()
) : Parcelable {
	override fun describeContents(): Int = 0

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ParcelableSearchMetadata) return false
		// List equality is element-wise and order-sensitive: ["a","b"] and ["b","a"] are unequal.
		if (availableSearchQueries != other.availableSearchQueries) return false
		if (availableSearchTags != other.availableSearchTags) return false
		if (availableSearchDifficulties != other.availableSearchDifficulties) return false

		return true
	}

	override fun hashCode(): Int {
		var result = availableSearchQueries.hashCode()
		result = 31 * result + availableSearchTags.hashCode()
		result = 31 * result + availableSearchDifficulties.hashCode()
		return result
	}

	override fun toString(): String =
		"ParcelableSearchMetadata(availableSearchQueries=$availableSearchQueries, " +
			"availableSearchTags=$availableSearchTags, availableSearchDifficulties=$availableSearchDifficulties)"

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeStringList(availableSearchQueries)
		dest.writeStringList(availableSearchTags)
		dest.writeStringList(availableSearchDifficulties)
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<ParcelableSearchMetadata> = SearchMetadataCreator()
	}

	class SearchMetadataCreator : Parcelable.Creator<ParcelableSearchMetadata> {
		/**
		 * An empty list written by writeStringList reads back as an empty list rather than null,
		 * so the !! calls hold even for the default values.
		 */
		override fun createFromParcel(parcel: Parcel): ParcelableSearchMetadata =
			ParcelableSearchMetadata(
				parcel.createStringArrayList()!!,
				parcel.createStringArrayList()!!,
				parcel.createStringArrayList()!!
			)

		override fun newArray(size: Int): Array<ParcelableSearchMetadata?> = arrayOfNulls(size)
	}
}
