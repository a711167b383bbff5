/*
 * Pairs a reason string with a message for one validation error.
 */
package de.mineto.app.transfer.model.errors

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteValidationError(
    val reason: String,
    val message: String
)
