/*
 * Holds a payment process id, its state and payment options, plus optional customer info and
 * selected option.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePaymentInformation(
    val customerInfo: RemoteCustomerInfo?,
    val paymentOptions: RemotePaymentOptions,
    val paymentProcessId: String,
    val selectedPaymentOption: String?,
    val state: String
)
