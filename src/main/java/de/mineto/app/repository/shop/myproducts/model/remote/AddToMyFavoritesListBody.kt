/*
 * Request body that names a productId and an optional listingId, with value equality over both.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AddToMyFavoritesListBody(
    val listingId: String?,
    val productId: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is AddToMyFavoritesListBody) return false

        if (listingId != other.listingId) return false

        return productId == other.productId
    }

    override fun hashCode(): Int {
        // A null listingId hashes as 0, so two bodies with a null listingId and equal productIds
        // are equal and hash the same.
        var result = listingId?.hashCode() ?: 0
        result = 31 * result + productId.hashCode()
        return result
    }

    override fun toString(): String {
        return "AddToMyFavoritesListBody(listingId=$listingId, productId=$productId)"
    }

}
