/*
 * Holds one variant choice with a label, a stock count and a listingId, and gives it value
 * equality over all three fields.
 */
package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RemoteVariantOption(
    val label: String,
    val stock: Int,
    val listingId: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RemoteVariantOption) return false

        if (label != other.label) return false
        if (stock != other.stock) return false
        return listingId == other.listingId
    }

    override fun hashCode(): Int {
        var result = label.hashCode()
        // Each step multiplies the running hash by 31 and adds the next field, using the same
        // three fields that equals compares.
        result = 31 * result + stock.hashCode()
        result = 31 * result + listingId.hashCode()
        return result
    }

    override fun toString(): String {
        return "RemoteVariantOption(label=$label, stock=$stock, listingId=$listingId)"
    }

}
