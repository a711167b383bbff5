/*
 * Describes one recipe search request: a term, a query, tag and difficulty selections, and the
 * appliedFromFilteringAndSorting flag. It can be passed in an Android Parcel. Every field has a
 * default, so a no-argument instance has empty strings, empty lists and the flag off.
 * writeToParcel and SearchParametersCreator must keep the same five-slot order: two strings, two
 * string lists, then one int.
 */
package de.mineto.app.navigation.recipes.model

import android.os.Parcel
import android.os.Parcelable

class ParcelableSearchParameters(
	val term: String = "",
	val query: String = "",
	val tags: List<String> = emptyList(),
	val difficulties: List<String> = emptyList(),
	val appliedFromFilteringAndSorting: Boolean = false
) : Parcelable {
	override fun describeContents(): Int = 0

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ParcelableSearchParameters) return false
		if (term != other.term) return false
		if (query != other.query) return false
		if (tags != other.tags) return false
		if (difficulties != other.difficulties) return false
		if (appliedFromFilteringAndSorting != other.appliedFromFilteringAndSorting) return false

		return true
	}

	override fun hashCode(): Int {
		var result = term.hashCode()
		result = 31 * result + query.hashCode()
		result = 31 * result + tags.hashCode()
		result = 31 * result + difficulties.hashCode()
		// The flag's hash is added last, so two requests that differ only in the flag always hash
		// differently.
		result = 31 * result + appliedFromFilteringAndSorting.hashCode()
		return result
	}

	override fun toString(): String =
		"ParcelableSearchParameters(term=$term, query=$query, tags=$tags, difficulties=$difficulties, " +
			"appliedFromFilteringAndSorting=$appliedFromFilteringAndSorting)"

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(term)
		dest.writeString(query)
		dest.writeStringList(tags)
		dest.writeStringList(difficulties)
		// The flag is stored as an int, with true as 1 and false as 0. The creator maps any
		// nonzero value back to true.
		dest.writeInt((if (appliedFromFilteringAndSorting) 1 else 0))
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<ParcelableSearchParameters> = SearchParametersCreator()
	}

	class SearchParametersCreator : Parcelable.Creator<ParcelableSearchParameters> {
		override fun createFromParcel(parcel: Parcel): ParcelableSearchParameters =
			ParcelableSearchParameters(
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.createStringArrayList()!!,
				parcel.createStringArrayList()!!,
				parcel.readInt() != 0
			)

		override fun newArray(size: Int): Array<ParcelableSearchParameters?> = arrayOfNulls(size)
	}
}
