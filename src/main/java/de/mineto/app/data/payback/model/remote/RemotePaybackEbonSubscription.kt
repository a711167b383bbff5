/*
 * Carries one required boolean, optIn, under the JSON key optIn.
 */
package de.mineto.app.data.payback.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePaybackEbonSubscription(
    @Json(name = "optIn")
    val optIn: Boolean
)
