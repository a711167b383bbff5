/*
 * Holds a recipe's image link, ordered preparation steps, id and title, and moves them through an
 * Android Parcel. The write order is imageUrl, step list, id, title, and RenleZaRecipeCreator
 * reads in the same order. equals compares the step lists element by element, so the same steps in
 * a different order make unequal objects.
 */
package de.mineto.app.navigation.recipes.model

import android.os.Parcel
import android.os.Parcelable

class ParcelableRenleZaRecipe(
	val imageUrl: String,
	val preparationSteps: List<String>,
	val id: String,
	val title: String
) : Parcelable {
	override fun describeContents(): Int = 0

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ParcelableRenleZaRecipe) return false
		if (imageUrl != other.imageUrl) return false
		if (preparationSteps != other.preparationSteps) return false
		if (id != other.id) return false
		if (title != other.title) return false

		return true
	}

	override fun hashCode(): Int {
		var result = imageUrl.hashCode()
		result = 31 * result + preparationSteps.hashCode()
		result = 31 * result + id.hashCode()
		result = 31 * result + title.hashCode()
		return result
	}

	override fun toString(): String =
		"ParcelableRenleZaRecipe(imageUrl=$imageUrl, preparationSteps=$preparationSteps, id=$id, title=$title)"

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(imageUrl)
		// The steps are written as a string list, so the creator must read this slot with
		// createStringArrayList between the two single-string reads; reading it with readString
		// would misalign id and title.
		dest.writeStringList(preparationSteps)
		dest.writeString(id)
		dest.writeString(title)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ParcelableRenleZaRecipe> = RenleZaRecipeCreator()
	}

	class RenleZaRecipeCreator : Parcelable.Creator<ParcelableRenleZaRecipe> {
		override fun createFromParcel(parcel: Parcel): ParcelableRenleZaRecipe =
			ParcelableRenleZaRecipe(
				parcel.readString()!!,
				parcel.createStringArrayList()!!,
				parcel.readString()!!,
				parcel.readString()!!
			)

		override fun newArray(size: Int): Array<ParcelableRenleZaRecipe?> = arrayOfNulls(size)
	}
}
