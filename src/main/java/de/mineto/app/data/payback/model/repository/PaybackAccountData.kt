/*
 * Holds formatted and raw point values plus opt-in flags, read from keys formatted, raw and
 * optIns.
 */
package de.mineto.app.data.payback.model.repository

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaybackAccountData(
    @Json(name = "formatted") val formatted : Points<String>,
    @Json(name = "raw") val raw: Points<Int>,
    @Json(name = "optIns")val optIns: OptIns
)
