/*
 * Carries one product recall entry (best-before text, product, reason and recall link) through an
 * Android Parcel, with equality over all four fields. writeToParcel and RecallProductCreator share
 * a fixed order of four strings, and only the first of them may be null.
 */
package de.mineto.app.navigation.solrelix.model

import android.os.Parcel
import android.os.Parcelable

class ParcelableRecallProduct(
	val subjectBestBefore: String?,
	val subjectProduct: String,
	val subjectReason: String,
	val recallUrl: String
) : Parcelable {
	override fun describeContents(): Int = 0

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ParcelableRecallProduct) return false
		if (subjectBestBefore != other.subjectBestBefore) return false
		if (subjectProduct != other.subjectProduct) return false
		if (subjectReason != other.subjectReason) return false
		if (recallUrl != other.recallUrl) return false

		return true
	}

	override fun hashCode(): Int {
		// subjectBestBefore is the only nullable field and starts the hash, contributing 0 when
		// absent.
		var result = subjectBestBefore?.hashCode() ?: 0
		result = 31 * result + subjectProduct.hashCode()
		result = 31 * result + subjectReason.hashCode()
		result = 31 * result + recallUrl.hashCode()
		return result
	}

	override fun toString(): String =
		"ParcelableRecallProduct(subjectBestBefore=$subjectBestBefore, subjectProduct=$subjectProduct, " +
			"subjectReason=$subjectReason, recallUrl=$recallUrl)"

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(subjectBestBefore)
		dest.writeString(subjectProduct)
		dest.writeString(subjectReason)
		dest.writeString(recallUrl)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ParcelableRecallProduct> = RecallProductCreator()
	}

	class RecallProductCreator : Parcelable.Creator<ParcelableRecallProduct> {
		/**
		 * The first read has no !! because subjectBestBefore may be null; the other three reads
		 * throw if their slot holds null.
		 */
		override fun createFromParcel(parcel: Parcel): ParcelableRecallProduct =
			ParcelableRecallProduct(
				parcel.readString(),
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!
			)

		override fun newArray(size: Int): Array<ParcelableRecallProduct?> = arrayOfNulls(size)
	}
}
