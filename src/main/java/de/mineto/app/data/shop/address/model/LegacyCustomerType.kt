/*
 * Enumerates customer kinds, including UNKNOWN, and is marked deprecated with CustomerType named
 * as its replacement.
 */
package de.mineto.app.data.shop.address.model

import com.squareup.moshi.JsonClass

@Deprecated(
    message = "Replace with CustomerType without JsonClass",
    replaceWith = ReplaceWith("CustomerType")
)
@JsonClass(generateAdapter = false)
enum class LegacyCustomerType {
    PERSONAL,
    BUSINESS,
    UNKNOWN
}
