/*
 * Available, blocked and total points, all three of the same type T chosen where Points is used.
 */
package de.mineto.app.data.payback.model.repository

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Points<T>(
    @Json(name = "availablePoints")
    val availablePoints: T,
    @Json(name = "blockedPoints")
    val blockedPoints: T,
    @Json(name = "totalPoints")
    val totalPoints: T
)
