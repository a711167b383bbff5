/*
 * JSON body carrying a payback number string under the key paybackNumber, via a generated Moshi
 * adapter.
 */
package de.mineto.app.repository.payback.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteUpdatePaybackNumber(
    @Json(name = "paybackNumber") val paybackNumber: String
)
