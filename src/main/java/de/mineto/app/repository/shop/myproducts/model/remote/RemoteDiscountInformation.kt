/*
 * Holds a discount as a raw Int, a formatted String and a validUntil String, with value equality
 * over all three fields.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RemoteDiscountInformation(
    val rawInfo: Int,
    val formattedInfo: String,
    val validUntil: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RemoteDiscountInformation) return false

        if (rawInfo != other.rawInfo) return false

        if (formattedInfo != other.formattedInfo) return false

        return validUntil == other.validUntil
    }

    override fun hashCode(): Int {
        // The Int itself is the starting hash, and each String is then mixed in by multiplying by
        // 31. For example, rawInfo 2 gives 2 * 31 + formattedInfo.hashCode() before validUntil is
        // added.
        var result = rawInfo
        result = 31 * result + formattedInfo.hashCode()
        result = 31 * result + validUntil.hashCode()
        return result
    }

    override fun toString(): String {
        return "RemoteDiscountInformation(rawInfo=$rawInfo, formattedInfo=$formattedInfo, " +
                "validUntil=$validUntil)"
    }

}
