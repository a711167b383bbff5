package de.mineto.app.data.loyaltydata.paybackdata.model.repository

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The keys "paybackId" and "points" differ from the remote model's "id" and "paybackPoints".
 */
@JsonClass(generateAdapter = true)
data class PaybackRepositoryData(
        @Json(name = "paybackId") val paybackId: String?,
        @Json(name = "paybackNumber") val paybackNumber: String?,
        @Json(name = "points") val points: Int
) {
    // True when the payback id is present and not blank.
    val hasPaybackId: Boolean get() = paybackId?.isBlank() == false
}
