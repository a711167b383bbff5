/*
 * Declares the request body for creating an order with an offline payment option, with Moshi JSON
 * names mapped onto Kotlin properties. Several properties, such as serviceType, userMessage,
 * timeSlotId and paymentMethod, are read from and written to differently named keys.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Non-null properties are required in incoming JSON. The nullable ones, phoneNumber, orderId and
 * the delivery address fields among them, accept a missing key or JSON null.
 */
@JsonClass(generateAdapter = true)
data class CreateOrderWithSelectedOfflinePaymentPostBody(
  @Json(name = "basketId") val basketId: String,
  @Json(name = "basketVersion") val basketVersion: Int,
  @Json(name = "serviceTypes") val serviceType: List<String>,
  @Json(name = "marketId") val marketId: String,
  @Json(name = "timeslotId") val timeSlotId: String,
  @Json(name = "phoneNumber") val phoneNumber: String?,
  @Json(name = "usePayback") val usePayback: Boolean,
  @Json(name = "additionalMessage") val userMessage: String?,
  @Json(name = "orderId") val orderId: String?,
  @Json(name = "paymentProcessId") val paymentProcessId: String,
  @Json(name = "paymentOption") val paymentMethod: String,
  @Json(name = "clientInfo") val clientInfo: String?,
  @Json(name = "deliveryAddressId") val deliveryAddressId: String?,
  @Json(name = "deliveryAddressVersion") val deliveryAddressVersion: Int?
)
