/*
 * Declares a visit record that is stored as JSON, combining a tracking page and a shortcut
 * channel.
 */
package de.mineto.app.repository.tracking.visit.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.repository.tracking.model.TrackingPage
import java.util.UUID
import app.shortcut.ShortcutType

@JsonClass(generateAdapter = true)
data class Visit(
    @field:Json(name = "id") val id: String = UUID.randomUUID().toString(),
    @field:Json(name = "page") val page: TrackingPage,
    @field:Json(name = "channel") val channel: ShortcutType
)
