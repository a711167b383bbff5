/*
 * Converts a delivery sub-order between JSON and RemoteOrderDetailsResponse.DeliverySubOrder. Each
 * nested value is delegated to an adapter that Moshi supplies once, when the adapter is
 * constructed. fromJson fills eleven nullable locals while reading names in any order. It then
 * passes them positionally to the constructor, checking that the nine required values are present.
 * callbackPhoneNumber and originalUserComment are the only optional fields. The invoices property
 * is read from and written to the JSON key "invoiceIds".
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Adapter for Moshi
 */
class RemoteOrderDetailsResponse_DeliverySubOrderJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteOrderDetailsResponse.DeliverySubOrder>() {

    /**
     * Case numbers in fromJson follow this list; for example "invoiceIds" is 9 and
     * "deliveryAddress" is 10, so inserting a name shifts every later case.
     */
    private val options = JsonReader.Options.of(
        "coupons",
        "channel",
        "lineItems",
        "status",
        "callbackPhoneNumber",
        "orderActions",
        "originalUserComment",
        "merchantInfo",
        "timeSlot",
        "invoiceIds",
        "deliveryAddress"
    )

    /**
     * Types.newParameterizedType describes List<Coupon>, so Moshi returns a list adapter that
     * decodes each element as a full Coupon.
     */
    private val listOfCouponAdapter = moshi.adapter<List<RemoteOrderDetailsResponse.Coupon>>(
        Types.newParameterizedType(
            List::class.java,
            RemoteOrderDetailsResponse.Coupon::class.java
        ),
        emptySet(),
        "coupons"
    )
    /**
     * One adapter serves both channel and status.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "channel"
    )
    private val listOfRemoteBaseLineItemAdapter =
        moshi.adapter<List<RemoteOrderDetailsResponse.LineItem>>(
            Types.newParameterizedType(
                List::class.java,
                RemoteOrderDetailsResponse.LineItem::class.java
            ),
            emptySet(),
            "lineItems"
        )
    /**
     * Shared by the two optional strings, callbackPhoneNumber and originalUserComment.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "callbackPhoneNumber"
    )
    /**
     * The list itself is required but may be empty; its elements are strings.
     */
    private val listOfStringAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(
            List::class.java,
            String::class.java
        ),
        emptySet(),
        "orderActions"
    )
    private val merchantInfoAdapter = moshi.adapter<RemoteOrderDetailsResponse.MerchantInfo>(
        RemoteOrderDetailsResponse.MerchantInfo::class.java,
        emptySet(),
        "merchantInfo"
    )
    private val timeSlotAdapter = moshi.adapter<RemoteOrderDetailsResponse.TimeSlot>(
        RemoteOrderDetailsResponse.TimeSlot::class.java,
        emptySet(),
        "timeSlot"
    )
    /**
     * "invoices" is the property name passed to Moshi, while the JSON key handled is "invoiceIds".
     */
    private val listOfInvoiceAdapter = moshi.adapter<List<RemoteOrderDetailsResponse.Invoice>>(
        Types.newParameterizedType(
            List::class.java,
            RemoteOrderDetailsResponse.Invoice::class.java
        ),
        emptySet(),
        "invoices"
    )
    private val addressAdapter = moshi.adapter<RemoteOrderDetailsResponse.Address>(
        RemoteOrderDetailsResponse.Address::class.java,
        emptySet(),
        "deliveryAddress"
    )

    /**
     * Deserialize from [reader]
     */
    override fun fromJson(reader: JsonReader): RemoteOrderDetailsResponse.DeliverySubOrder {
        var coupons: List<RemoteOrderDetailsResponse.Coupon>? = null
        var channel: String? = null
        var lineItems: List<RemoteOrderDetailsResponse.LineItem>? = null
        var status: String? = null
        var callbackPhoneNumber: String? = null
        var orderActions: List<String>? = null
        var originalUserComment: String? = null
        var merchantInfo: RemoteOrderDetailsResponse.MerchantInfo? = null
        var timeSlot: RemoteOrderDetailsResponse.TimeSlot? = null
        // This local is named after the JSON key, but it holds the value for the invoices
        // property.
        var invoiceIds: List<RemoteOrderDetailsResponse.Invoice>? = null
        var deliveryAddress: RemoteOrderDetailsResponse.Address? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null list fails immediately, while an empty array is accepted as an empty
                // list.
                0 -> coupons = listOfCouponAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("coupons", "coupons", reader)
                1 -> channel = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("channel", "channel", reader)
                2 -> lineItems = listOfRemoteBaseLineItemAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lineItems", "lineItems", reader)
                3 -> status =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                // Optional: an explicit null and an absent key both leave this null.
                4 -> callbackPhoneNumber = nullableStringAdapter.fromJson(reader)
                5 -> orderActions =
                    listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "orderActions",
                            "orderActions",
                            reader
                        )
                6 -> originalUserComment = nullableStringAdapter.fromJson(reader)
                7 -> merchantInfo =
                    merchantInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "merchantInfo",
                            "merchantInfo",
                            reader
                        )
                8 ->
                    timeSlot = timeSlotAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "timeSlot",
                        "timeSlot",
                        reader
                    )
                // Error messages name both the property "invoices" and the JSON key "invoiceIds".
                9 -> invoiceIds =
                    listOfInvoiceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "invoices",
                            "invoiceIds",
                            reader
                        )
                10 -> deliveryAddress =
                    addressAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "deliveryAddress",
                            "deliveryAddress",
                            reader
                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader aligned on the next
                    // name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Positional arguments must follow the constructor's order, and the optional values pass
        // through unchanged. When several required keys are absent, the first one in this order is
        // reported; for example, missing status and timeSlot reports status.
        return RemoteOrderDetailsResponse.DeliverySubOrder(
            coupons
                ?: throw Util.missingProperty("coupons", "coupons", reader),
            channel
                ?: throw Util.missingProperty("channel", "channel", reader),
            lineItems
                ?: throw Util.missingProperty("lineItems", "lineItems", reader),
            status
                ?: throw Util.missingProperty("status", "status", reader),
            callbackPhoneNumber,
            orderActions
                ?: throw Util.missingProperty("orderActions", "orderActions", reader),
            originalUserComment,
            merchantInfo
                ?: throw Util.missingProperty("merchantInfo", "merchantInfo", reader),
            timeSlot
                ?: throw Util.missingProperty("timeSlot", "timeSlot", reader),
            invoiceIds
                ?: throw Util.missingProperty("invoices", "invoiceIds", reader),
            deliveryAddress
                ?: throw Util.missingProperty("deliveryAddress", "deliveryAddress", reader)
        )
    }

    /**
     * Serialize [value_] to [writer]
     */
    @Suppress("UNCHECKED_CAST")
    override fun toJson(writer: JsonWriter, value_: RemoteOrderDetailsResponse.DeliverySubOrder?) {
        // A null sub-order is rejected; a nullSafe() wrapper is needed to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coupons")
        listOfCouponAdapter.toJson(writer, value_.coupons)
        writer.name("channel")
        stringAdapter.toJson(writer, value_.channel)
        writer.name("lineItems")
        listOfRemoteBaseLineItemAdapter.toJson(writer, value_.lineItems)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("callbackPhoneNumber")
        nullableStringAdapter.toJson(writer, value_.callbackPhoneNumber)
        writer.name("orderActions")
        listOfStringAdapter.toJson(writer, value_.orderActions as List<String>)
        writer.name("originalUserComment")
        nullableStringAdapter.toJson(writer, value_.originalUserComment)
        writer.name("merchantInfo")
        merchantInfoAdapter.toJson(writer, value_.merchantInfo)
        writer.name("timeSlot")
        timeSlotAdapter.toJson(writer, value_.timeSlot)
        writer.name("invoiceIds")
        // Written under "invoiceIds", the same key fromJson maps at index 9, so output reads back
        // into invoices.
        listOfInvoiceAdapter.toJson(writer, value_.invoices)
        writer.name("deliveryAddress")
        addressAdapter.toJson(writer, value_.deliveryAddress)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RemoteOrderDetailsResponse.DeliverySubOrder)"
    }
}
