/*
 * Holds the order-creation request used without payment details: basket and version, service
 * types, market, time slot, optional phone, Payback flag, and optional message, order id and
 * client info.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

/**
 * Unlike the online-payment body, it has no payment method, payment process or address fields.
 * Non-null properties must be supplied; nullable ones may be left null.
 */
@JsonClass(generateAdapter = true)
data class CreateOrderWithoutPaymentInformationPostBody(val basketId: String,
                                                        val basketVersion: Int,
                                                        val serviceType: List<String>,
                                                        val marketId: String,
                                                        val timeSlotId: String,
                                                        val phoneNumber: String?,
                                                        val usePayback: Boolean,
                                                        val userMessage: String?,
                                                        val orderId: String?,
                                                        val clientInfo: String?)
