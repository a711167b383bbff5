/*
 * Holds the gateway errors list; Moshi pairs it with RemoteSelectPaymentHolderJsonAdapter by name.
 */
package de.mineto.app.repository.shop.payment.remote

import com.squareup.moshi.JsonClass

import de.mineto.app.remote.response.RemoteGatewayError

@JsonClass(generateAdapter = true)
data class RemoteSelectPaymentHolder(
    val errors: List<RemoteGatewayError>?
)
