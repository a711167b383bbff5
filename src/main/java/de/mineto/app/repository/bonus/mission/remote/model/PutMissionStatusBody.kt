/*
 * Holds one required goalId string, which Moshi reads and writes under the key "goalId".
 */
package de.mineto.app.repository.bonus.mission.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PutMissionStatusBody(
    @Json(name = "goalId")
    val goalId: String
)
