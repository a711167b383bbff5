/*
 * Payment method details read from JSON: a required key and an optional list of variant strings.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import payment.PaymentMethodDetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteSimplePaymentMethodDetails(override val key: String, override val variants: List<String>?) : PaymentMethodDetails
