/*
 * Pairs a ShortcutType channel with a list of names, mapped to the JSON keys channel and names.
 */
package de.mineto.app.repository.tracking.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.shortcut.ShortcutType

@JsonClass(generateAdapter = true)
data class TrackingPage(
    @field:Json(name = "channel") val channel: ShortcutType,
    @field:Json(name = "names") val names: List<String>
)
