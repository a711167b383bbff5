/*
 * Moshi's built-in enum adapter maps each of the three values to its identical uppercase JSON
 * name.
 */
package de.mineto.app.repository.offer.model.offer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class CellType {
    @Json(name = "MOOD")
    MOOD,

    @Json(name = "HERO")
    HERO,

    @Json(name = "DEFAULT")
    DEFAULT
}
