package de.mineto.app.transfer.model.errors

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The validation errors a request was refused with.
 */
@JsonClass(generateAdapter = true)
data class RemoteValidationErrors(
    @Json(name = "validationErrors") val errorRemotes: List<RemoteValidationError>
)
