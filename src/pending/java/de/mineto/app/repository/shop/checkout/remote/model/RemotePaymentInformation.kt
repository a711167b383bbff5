package de.mineto.app.repository.shop.checkout.remote.model

import w9.g_2

/**
 * Only customerInfo and selectedPaymentOption may be absent or null.
 */
@g_2(generateAdapter = true)
data class RemotePaymentInformation(
    val customerInfo: RemoteCustomerInfo?,
    val paymentOptions: RemotePaymentOptions,
    val paymentProcessId: String,
    val selectedPaymentOption: String?,
    val state: String
)
