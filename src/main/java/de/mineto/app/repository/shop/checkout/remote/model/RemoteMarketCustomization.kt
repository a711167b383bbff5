/*
 * Describes a market's checkout settings as read from JSON: id, merchant, paymentMethodCodes,
 * serviceType and wwIdent must be present and non-null, while every other field may be missing or
 * null.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) internal data class RemoteMarketCustomization(
    val deliverFrozenGoods: Boolean?,
    val deliveryAreas: String?,
    val deliveryDays: List<RemoteDeliveryDays>?,
    val deliveryFee: Int?,
    val deliveryPlace: String?,
    val id: String,
    val isLSFK: Boolean?,
    val isPickupStation: Boolean?,
    val merchant: RemoteMerchant,
    val minimumOrderAmount: Int?,
    val paymentMethodCodes: List<String>,
    val serviceType: String,
    val wwIdent: String
)
