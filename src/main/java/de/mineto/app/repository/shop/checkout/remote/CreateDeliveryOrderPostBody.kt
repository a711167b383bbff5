/*
 * Describes the JSON body sent to create a delivery order. Several property names differ from
 * their keys: serviceType maps to "serviceTypes", timeSlotId to "timeslotId", userMessage to
 * "additionalMessage" and paymentMethod to "paymentOption". The @Json names, not the property
 * names, therefore define the wire format. Nullable properties may be left null, while the rest
 * must always be supplied.
 */
package de.mineto.app.repository.shop.checkout.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateDeliveryOrderPostBody(
    @Json(name = "basketId")
    val basketId: String,
    @Json(name = "basketVersion")
    val basketVersion: Int,
    @Json(name = "serviceTypes")
    val serviceType: List<String>,
    @Json(name = "marketId")
    val marketId: String,
    @Json(name = "timeslotId")
    val timeSlotId: String,
    @Json(name = "usePayback")
    val usePayback: Boolean,
    @Json(name = "additionalMessage")
    val userMessage: String?,
    @Json(name = "paymentOption")
    val paymentMethod: String,
    @Json(name = "paymentProcessId")
    val paymentProcessId: String,
    @Json(name = "deliveryAddressId")
    val deliveryAddressId: String?,
    @Json(name = "invoiceAddressId")
    val invoiceAddressId: String?,
    @Json(name = "deliveryAddressVersion")
    val deliveryAddressVersion: Int?,
    @Json(name = "invoiceAddressVersion")
    val invoiceAddressVersion: Int?,
    @Json(name = "orderId")
    val orderId: String?
)
