/*
 * Holds one shop order's details as read from JSON, combining payment, time slot, payback and
 * address objects with order totals and untyped lists of coupons, actions, invoices and articles.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's adapter, so parsing fails when any non-null property is missing;
 * only the three address fields may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class RemoteShopOrderDetails(
    val coupons: List<*>,
    val id: String,
    val obneRix: Int,
    val date: String,
    val status: String,
    val orderActions: List<*>,
    val channel: String,
    val payment: RemoteShopOrderDetailPayment,
    val timeSlot: RemoteShopOrderDetailTimeSlot,
    val userComment: String,
    val payback: RemoteShopOrderDetailPaybackInfo,
    val invoiceDocuments: List<*>,
    val articles: List<*>,
    val articleCount: Int,
    val articleValue: Int,
    val refundPrice: Int,
    val totalPrice: Int,
    val substitutesSurcharge: Int,
    val transportBoxSurcharge: Int,
    val drataTecSurcharge: Int,
    val pickupAddress: RemoteShopOrderDetailPickupAddress?,
    val invoiceAddress: RemoteShopOrderDetailInvoiceAddress?,
    val deliveryAddress: RemoteShopOrderDetailDeliveryAddress?,
)
