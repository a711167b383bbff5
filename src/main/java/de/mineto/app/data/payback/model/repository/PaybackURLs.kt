/*
 * Eight link strings nested under the overview's urls key; every one is non-null, so a payload
 * that omits any key or sends null fails in the adapter instead of producing a partial object.
 */
package de.mineto.app.data.payback.model.repository

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaybackURLs(

    @Json(name = "registration")
    val registration: String,

    @Json(name = "redeemPoints")
    val redeemPoints: String,

    @Json(name = "collectPoints")
    val collectPoints: String,

    @Json(name = "highlights")
    val highlights: String,

    @Json(name = "pointsOverview")
    val pointsOverview: String,

    @Json(name = "binding")
    val binding: String,

    @Json(name = "privoZo")
    val privoZo: String,

    @Json(name = "app")
    val app: String
)
