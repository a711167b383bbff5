/*
 * Single required flag, sent under the JSON key includeTimeslot, for a Moshi adapter.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteBasketOverviewRequestBody(
    @Json(name = "includeTimeslot") val includeTimeslot: Boolean,
)
