/*
 * Models one error entry from a gateway response: a required message, optional source locations
 * and field path, and optional extensions whose classification is required.
 */
package de.mineto.app.remote.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteGatewayError(
    val message: String,
    val locations: List<ErrorLocation>?,
    val path: List<String>?,
    val extensions: ErrorExtension?
) {
    @JsonClass(generateAdapter = true)
    data class ErrorLocation(
        val line: Int,
        val column: Int
    )

    @JsonClass(generateAdapter = true)
    data class ErrorExtension(
        val statusCode: Int?,
        val classification: String
    )
}
