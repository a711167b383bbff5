/*
 * Moshi model of transfer error details. Absent fields take their defaults, so requestDetails is
 * an empty RequestDetails rather than null, and absent strings inside it are null.
 */
package de.mineto.app.transfer.model

import com.squareup.moshi.JsonClass
import app.dispatchers.TransferGatewayExtension

@JsonClass(generateAdapter = true)
data class TransferErrorDetails(
    val extensions: TransferGatewayExtension? = null,
    val requestDetails: RequestDetails = RequestDetails(),
) {
    @JsonClass(generateAdapter = true)
    data class RequestDetails(
        val correlationId: String? = null,
        val serviceType: String? = null
    )
}
