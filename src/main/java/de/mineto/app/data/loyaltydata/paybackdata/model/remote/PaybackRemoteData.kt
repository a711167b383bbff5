/*
 * Holds one loyalty record parsed from remote JSON, mapping keys id and paybackPoints onto
 * differently named properties.
 */
package de.mineto.app.data.loyaltydata.paybackdata.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaybackRemoteData(
        @Json(name = "id") val paybackId: String,
        @Json(name = "paybackNumber") val paybackNumber: String,
        @Json(name = "paybackPoints") val points: Int
)
