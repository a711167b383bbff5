/*
 * Models the checkout payload as one property per top-level JSON key;
 * RemoteShopCheckoutJsonAdapter converts it in both directions.
 */
package de.mineto.app.repository.shop.checkout.model

import de.mineto.app.repository.shop.address.model.RemoteShopCustomerAddressResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only basketItem and paybackAccount are non-null, so decoding fails if either is missing or null,
 * while every other key may be absent. The JSON key marketDetails maps to the property
 * marketDetail.
 */
@JsonClass(generateAdapter = true)
data class RemoteShopCheckout(
    @Json(name = "basketItem")
    val basketItem: RemoteCheckoutBasketItem,

    @Json(name = "marketDetails")
    val marketDetail: RemoteMarketDetail?,

    @Json(name = "addresses")
    val addresses: RemoteShopCustomerAddressResponse?,

    @Json(name = "marketCustomizations")
    val marketCustomizations: List<RemoteMarketCustomization>?,

    @Json(name = "couponCollection")
    val couponCollection: RemoteCheckoutCouponCollection?,

    @Json(name = "paybackAccount")
    val paybackAccount: RemotePaybackNumber,

    @Json(name = "timeSlotBooking")
    val timeSlotBooking: RemoteCheckoutTimeSlotBooking?,

    @Json(name = "paymentInformation")
    val paymentInformation: RemotePaymentPreparation?,

    @Json(name = "orderDetails")
    val orderDetails: RemoteOrderDetails?,

    @Json(name = "substitutes")
    val substitutes: RemoteSubstitutes?,
)
