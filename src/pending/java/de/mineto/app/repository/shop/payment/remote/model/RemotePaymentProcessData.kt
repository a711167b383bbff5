package de.mineto.app.repository.shop.payment.remote.model

import rd.g_2
import rd.i_2

/**
 * Only paymentProcessId must be present; redirectData and selectedPaymentMethod may be null or
 * missing from the JSON.
 */
@i_2(generateAdapter = true)
data class RemotePaymentProcessData(
    @g_2(name = "paymentProcessId") val paymentProcessId: String,
    @g_2(name = "redirectData") val redirectData: RemotePaymentRedirectData?,
    @g_2(name = "selectedPaymentMethod") val selectedPaymentMethod: String?
) {
    @i_2(generateAdapter = true)
    data class RemotePaymentRedirectData(
        @g_2(name = "bodyParameters") val bodyParameters: Map<String, String>,
        @g_2(name = "method") val method: String,
        @g_2(name = "url") val url: String
    )
}
