/*
 * Describes the JSON shape of an order-details gateway reply so Moshi's generated adapters can
 * turn it into Kotlin objects. A top-level data/errors pair wraps the order and optional
 * self-service refund information. The order holds payment, fees, an invoice address and a list of
 * sub-orders, each with a time slot, line items, invoices, merchant and coupons. Sub-orders share
 * the SubOrder interface, and two of them also expose a pickup address through
 * PickupAddressHolder. Properties without @Json read the JSON key of the same name, and a non-null
 * property makes decoding fail when its key is absent or null.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

/**
 * Both data and errors are nullable, so a reply carrying only errors, or only data, still decodes.
 */
@JsonClass(generateAdapter = true)
data class RemoteOrderDetailsResponse(
    @Json(name = "data") override val data: Data?,
    @Json(name = "errors") override val errors: List<RemoteGatewayError>?
) : RemoteGatewayResponse<RemoteOrderDetailsResponse.Data> {

    /**
     * Either part may be missing independently of the other, so each needs its own null check
     * before use.
     */
    @JsonClass(generateAdapter = true)
    data class Data(
        val orderDetails: OrderDetails?,
        val selfServiceRefundInfo: SelfServiceRefundInfo?
    )

    @JsonClass(generateAdapter = true)
    data class SelfServiceRefundInfo(
        val state: String,
        val blocked: Boolean,
        val path: String
    )

    /**
     * subOrders is required yet typed as an interface, so a plain generated adapter has no way to
     * choose which data class to build for each element.
     */
    @JsonClass(generateAdapter = true)
    data class OrderDetails(
        val orderId: String,
        val orderDate: String,
        val orderValue: Int,
        val payment: Payment,
        val optionalFees: List<OptionalFee>?,
        val substitutesSurcharge: Int?,
        val articlesPrice: Int?,
        val subOrders: List<SubOrder>,
        val invoiceAddress: Address?
    )

    @JsonClass(generateAdapter = true)
    data class OptionalFee(
        val name: String,
        val price: Int
    )

    @JsonClass(generateAdapter = true)
    data class Payment(
        val paymentMethod: String,
        val paymentMethodTitle: String
    )

    @JsonClass(generateAdapter = true)
    data class Address(
        val firstName: String,
        val lastName: String,
        val street: String,
        val houseNumber: String,
        val zipCode: String,
        val city: String,
        val phoneNumber: String?
    )

    @JsonClass(generateAdapter = true)
    data class PickupAddress(
        val name: String?,
        val street: String?,
        val houseNumber: String?,
        val zipCode: String?,
        val city: String?
    )

    /**
     * Common view over the sub-order variants, so order-level code can read status, items and
     * invoices without knowing which variant it holds.
     */
    interface SubOrder {
        val status: String
        val timeSlot: TimeSlot
        val lineItems: List<LineItem>
        // Elements are untyped, so Moshi fills them with its generic JSON values such as maps,
        // lists, strings, doubles and booleans.
        val orderActions: List<*>
        val invoices: List<Invoice>
        val merchantInfo: MerchantInfo
        val channel: String
        val originalUserComment: String?
        val callbackPhoneNumber: String?
        val coupons: List<Coupon>
    }

    /**
     * Shared by PoiSubOrder and PickupSubOrder so a single is-check reaches the pickup address;
     * DeliverySubOrder has a deliveryAddress instead.
     */
    interface PickupAddressHolder {
        val pickupAddress: PickupAddress
    }

    @JsonClass(generateAdapter = true)
    data class DeliverySubOrder(
        override val coupons: List<Coupon>,
        override val channel: String,
        override val lineItems: List<LineItem>,
        override val status: String,
        override val callbackPhoneNumber: String?,
        override val orderActions: List<*>,
        override val originalUserComment: String?,
        override val merchantInfo: MerchantInfo,
        override val timeSlot: TimeSlot,
        override val invoices: List<Invoice>,
        val deliveryAddress: Address
    ) : SubOrder

    /**
     * Same fields as PickupSubOrder; being a separate class lets a type check tell the two apart,
     * and instances of the two never compare equal even with identical values.
     */
    @JsonClass(generateAdapter = true)
    data class PoiSubOrder(
        override val coupons: List<Coupon>,
        override val channel: String,
        override val lineItems: List<LineItem>,
        override val status: String,
        override val callbackPhoneNumber: String?,
        override val orderActions: List<*>,
        override val originalUserComment: String?,
        override val timeSlot: TimeSlot,
        override val merchantInfo: MerchantInfo,
        override val invoices: List<Invoice>,
        override val pickupAddress: PickupAddress
    ) : SubOrder, PickupAddressHolder

    @JsonClass(generateAdapter = true)
    data class PickupSubOrder(
        override val coupons: List<Coupon>,
        override val channel: String,
        override val lineItems: List<LineItem>,
        override val status: String,
        override val callbackPhoneNumber: String?,
        override val orderActions: List<*>,
        override val originalUserComment: String?,
        override val timeSlot: TimeSlot,
        override val merchantInfo: MerchantInfo,
        override val invoices: List<Invoice>,
        override val pickupAddress: PickupAddress
    ) : SubOrder, PickupAddressHolder

    /**
     * price and cutoffTime may be absent, while both slot dates and wwIdent must be present as
     * strings; the dates stay unparsed here.
     */
    @JsonClass(generateAdapter = true)
    data class TimeSlot(
        val firstSlotDate: String,
        val lastSlotDate: String,
        val wwIdent: String,
        val price: Int?,
        val cutoffTime: String?
    )

    /**
     * Implemented by LineItem and FeeLineItem, so totals can be summed across article and fee
     * lines through totalPrice alone.
     */
    interface PricedItem {
        val totalPrice: Int
        val lineItemType: String
    }

    /**
     * totalPrice, price and quantity all come straight from the JSON; nothing here checks that
     * they agree with each other.
     */
    @JsonClass(generateAdapter = true)
    data class LineItem(
        override val totalPrice: Int,
        override val lineItemType: String,
        val articleId: String,
        val productId: String,
        val title: String,
        val imageUrl: String,
        val refundPrice: Int,
        val quantity: Int,
        val price: Int,
        val listing: Listing
    ) : PricedItem

    @JsonClass(generateAdapter = true)
    data class FeeLineItem(
        override val totalPrice: Int,
        override val lineItemType: String
    ) : PricedItem

    @JsonClass(generateAdapter = true)
    data class Listing(
        val id: String,
        val version: Int
    )

    @JsonClass(generateAdapter = true)
    data class Invoice(
        val documentType: String,
        val documentNumber: String
    )

    /**
     * Both the name and the nested details are optional, so reaching displayName takes two null
     * checks.
     */
    @JsonClass(generateAdapter = true)
    data class MerchantInfo(
        val name: String?,
        val details: Details?
    ) {
        @JsonClass(generateAdapter = true)
        data class Details(
            val displayName: String?
        )
    }

    @JsonClass(generateAdapter = true)
    data class Coupon(
        val text: String,
        val type: String,
        val ean: String
    )
}
