/*
 * Wraps one required boolean, optIn, read from and written to the JSON key optIn.
 */
package de.mineto.app.data.payback.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePaybackMarketingAgreementApproval(
    @Json(name = "optIn")
    val optIn: Boolean
)
