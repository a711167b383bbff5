/*
 * Pairs RemoteReweData with an optional list of gateway errors for JSON conversion.
 */
package de.mineto.app.repository.offer.model.remote

import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError

@JsonClass(generateAdapter = true)
data class RemoteReweDataHolder(
    val data: RemoteReweData,
    val errors: List<RemoteGatewayError>?
)
