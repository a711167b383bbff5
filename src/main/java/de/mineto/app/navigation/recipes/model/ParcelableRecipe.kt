/*
 * Carries one recipe's display data (id, title, image and detail links, duration and difficulty)
 * across an Android Parcel. writeToParcel writes the seven fields in constructor order, and
 * RecipeCreator rebuilds them by reading the same sequence. equals and hashCode cover every field,
 * so two instances are equal only when all seven match.
 */
package de.mineto.app.navigation.recipes.model

import android.os.Parcel
import android.os.Parcelable

class ParcelableRecipe(
	val id: String,
	val title: String,
	val imageUrl: String?,
	val detailUrl: String,
	val totalDuration: String,
	val difficultyLevel: Int,
	val difficultyDescription: String
) : Parcelable {
	override fun describeContents(): Int = 0

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ParcelableRecipe) return false
		if (id != other.id) return false
		if (title != other.title) return false
		if (imageUrl != other.imageUrl) return false
		if (detailUrl != other.detailUrl) return false
		if (totalDuration != other.totalDuration) return false
		if (difficultyLevel != other.difficultyLevel) return false
		if (difficultyDescription != other.difficultyDescription) return false

		return true
	}

	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + title.hashCode()
		// imageUrl is the only nullable field, and it adds 0 to the hash when absent.
		result = 31 * result + (imageUrl?.hashCode() ?: 0)
		result = 31 * result + detailUrl.hashCode()
		result = 31 * result + totalDuration.hashCode()
		result = 31 * result + difficultyLevel
		result = 31 * result + difficultyDescription.hashCode()
		return result
	}

	override fun toString(): String =
		"ParcelableRecipe(id=$id, title=$title, imageUrl=$imageUrl, detailUrl=$detailUrl, " +
			"totalDuration=$totalDuration, difficultyLevel=$difficultyLevel, " +
			"difficultyDescription=$difficultyDescription)"

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
		dest.writeString(title)
		// writeString accepts null here, and the matching read in the creator is the only one
		// without !!.
		dest.writeString(imageUrl)
		dest.writeString(detailUrl)
		dest.writeString(totalDuration)
		// difficultyLevel goes out as an int in the sixth slot, so the creator must call readInt,
		// not readString, at that position or every later field shifts.
		dest.writeInt(difficultyLevel)
		dest.writeString(difficultyDescription)
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<ParcelableRecipe> = RecipeCreator()
	}

	class RecipeCreator : Parcelable.Creator<ParcelableRecipe> {
		override fun createFromParcel(parcel: Parcel): ParcelableRecipe =
			ParcelableRecipe(
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString(),
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readInt(),
				parcel.readString()!!
			)

		override fun newArray(size: Int): Array<ParcelableRecipe?> = arrayOfNulls(size)
	}
}
