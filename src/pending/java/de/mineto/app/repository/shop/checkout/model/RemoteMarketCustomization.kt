/*
 * Describes a market's checkout setup as read from JSON: id, ident, serviceType and merchant are
 * required, and every delivery, minimum order, fee and payment field may be null.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import payment.MarketPaymentMethodType

/**
 * Several properties differ from their JSON keys: ident reads wwIdent, hasFrozenGoods reads
 * deliverFrozenGoods, isDelivery reads isLSFK and paymentMethodTypes reads paymentMethodCodes.
 */
@JsonClass(generateAdapter = true)
data class RemoteMarketCustomization(
        @Json(name = "id") val id: String,
        @Json(name = "wwIdent") val ident: String,
        @Json(name = "serviceType") val serviceType: String,
        @Json(name = "merchant") val merchant: RemoteMerchant,
        @Json(name = "minimumOrderAmount") val minimumOrderAmount: Int?,
        @Json(name = "deliveryFee") val deliveryFee: Int?,
        @Json(name = "deliveryAreas") val deliveryAreas: String?,
        @Json(name = "deliveryPlace") val deliveryPlace: String?,
        @Json(name = "deliverFrozenGoods") val hasFrozenGoods: Boolean?,
        @Json(name = "deliveryDays") val deliveryDays: List<RemoteDeliveryDays>?,
        @Json(name = "isPickupStation") val isPickupStation: Boolean?,
        @Json(name = "isLSFK") val isDelivery: Boolean?,
        @Json(name = "paymentMethodCodes") val paymentMethodTypes: List<MarketPaymentMethodType>?)
