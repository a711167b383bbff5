/*
 * Deprecated salutation enum, marked JsonClass without a generated adapter, which Salutation
 * replaces.
 */
package de.mineto.app.data.shop.address.model

import com.squareup.moshi.JsonClass

@Deprecated(
    message = "Replace with Salutation without JsonClass",
    replaceWith = ReplaceWith("Salutation")
)
@JsonClass(generateAdapter = false)
enum class LegacySalutation {
    MR,
    MRS,
    NEUTRAL,
    UNKNOWN
}
