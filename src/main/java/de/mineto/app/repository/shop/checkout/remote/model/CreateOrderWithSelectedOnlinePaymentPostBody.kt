/*
 * Holds the order-creation request for checkout with an online payment already chosen: basket and
 * version, service types, market, time slot, Payback flag, payment method and process, and
 * optional addresses, message, order id, phone and client info. It is converted to JSON by the
 * adapter of the same name plus JsonAdapter.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

/**
 * Non-null properties are required when reading JSON and always written. The nullable ones may be
 * absent or null. The address ids and address versions are independent nullable values.
 */
@JsonClass(generateAdapter = true)
data class CreateOrderWithSelectedOnlinePaymentPostBody(val basketId: String,
                                                        val basketVersion: Int,
                                                        val serviceType: List<String>,
                                                        val marketId: String,
                                                        val timeSlotId: String,
                                                        val usePayback: Boolean,
                                                        val userMessage: String?,
                                                        val paymentMethod: String,
                                                        val paymentProcessId: String,
                                                        val deliveryAddressId: String?,
                                                        val invoiceAddressId: String?,
                                                        val deliveryAddressVersion: Int?,
                                                        val invoiceAddressVersion: Int?,
                                                        val orderId: String?,
                                                        val phoneNumber: String?,
                                                        val clientInfo: String?)
