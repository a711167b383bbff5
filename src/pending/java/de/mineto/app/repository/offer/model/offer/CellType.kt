package de.mineto.app.repository.offer.model.offer

import ch.Json
import ch.JsonClass

@JsonClass(generateAdapter = false)
enum class CellType {
    @Json(name = "MOOD")
    MOOD,

    @Json(name = "HERO")
    HERO,

    @Json(name = "DEFAULT")
    DEFAULT
}
