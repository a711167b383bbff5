/*
 * Converts the PickupSubOrder model to and from a JSON object with eleven keys: nine are required,
 * while callbackPhoneNumber and originalUserComment may be null. Construction looks up delegate
 * adapters for coupons, line items, time slot, merchant info, invoices and pickup address from the
 * given Moshi instance. fromJson keeps each value in a local. It fails at once on an explicit null
 * for a required key and, after the object closes, on any required key that never appeared. The
 * JSON key invoiceIds is read into and written from the invoices property.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import de.mineto.app.repository.shop.orders.model.RemoteOrderDetailsResponse.Coupon
import de.mineto.app.repository.shop.orders.model.RemoteOrderDetailsResponse.Invoice
import de.mineto.app.repository.shop.orders.model.RemoteOrderDetailsResponse.MerchantInfo
import de.mineto.app.repository.shop.orders.model.RemoteOrderDetailsResponse.PickupAddress
import de.mineto.app.repository.shop.orders.model.RemoteOrderDetailsResponse.PickupSubOrder
import de.mineto.app.repository.shop.orders.model.RemoteOrderDetailsResponse.LineItem
import de.mineto.app.repository.shop.orders.model.RemoteOrderDetailsResponse.TimeSlot
import java.io.IOException

/**
 * JsonAdapter for RemoteOrderDetailsResponse.PickupSubOrder (generated).
 */
class RemoteOrderDetailsResponse_PickupSubOrderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PickupSubOrder>() {

    /**
     * Positions here are the branch values in fromJson; index 9 is the JSON key invoiceIds, which
     * maps to the invoices property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            /*0*/ "coupons",
            /*1*/ "channel",
            /*2*/ "lineItems",
            /*3*/ "status",
            /*4*/ "callbackPhoneNumber",
            /*5*/ "orderActions",
            /*6*/ "originalUserComment",
            /*7*/ "timeSlot",
            /*8*/ "merchantInfo",
            /*9*/ "invoiceIds",
            /*10*/ "pickupAddress"
        )

    /**
     * Moshi's list adapters return null for a JSON null, so each required list field relies on the
     * throw after its read to reject it.
     */
    private val listOfCouponAdapter: JsonAdapter<List<Coupon>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Coupon::class.java),
            emptySet(),
            "coupons"
        )

    /**
     * Shared by channel and status; both are required, so the caller turns a null result into an
     * error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "channel")

    private val listOfRemoteBaseLineItemAdapter: JsonAdapter<List<LineItem>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, LineItem::class.java),
            emptySet(),
            "lineItems"
        )

    /**
     * Serves the two nullable text fields, callbackPhoneNumber and originalUserComment; an absent
     * key and a JSON null both leave them null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "callbackPhoneNumber")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "orderActions"
        )

    private val timeSlotAdapter: JsonAdapter<TimeSlot> =
        moshi.adapter(TimeSlot::class.java, emptySet(), "timeSlot")

    private val merchantInfoAdapter: JsonAdapter<MerchantInfo> =
        moshi.adapter(MerchantInfo::class.java, emptySet(), "merchantInfo")

    /**
     * The label here is the property name invoices, not the JSON key invoiceIds.
     */
    private val listOfInvoiceAdapter: JsonAdapter<List<Invoice>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Invoice::class.java),
            emptySet(),
            "invoices"
        )

    private val pickupAddressAdapter: JsonAdapter<PickupAddress> =
        moshi.adapter(PickupAddress::class.java, emptySet(), "pickupAddress")

    @Throws(IOException::class)
    @Suppress("UNCHECKED_CAST")
    override fun toJson(writer: JsonWriter, value_: PickupSubOrder?) {
        writePickupSubOrder(writer, value_)
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PickupSubOrder {
        reader.beginObject()

        // A null local means the key has not been read; after the loop, that same null means the
        // key was absent.
        var coupons: List<Coupon>? = null
        var channel: String? = null
        var lineItems: List<LineItem>? = null
        var status: String? = null
        var callbackPhoneNumber: String? = null
        var orderActions: List<String>? = null
        var originalUserComment: String? = null
        var timeSlot: TimeSlot? = null
        var merchantInfo: MerchantInfo? = null
        var invoices: List<Invoice>? = null
        var pickupAddress: PickupAddress? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The elvis throw rejects a JSON null as soon as it is read, so the error
                    // points at that key's path while the reader is still inside the object.
                    coupons = listOfCouponAdapter.fromJson(reader)
                        ?: throw unexpectedNull("coupons", "coupons", reader)
                }
                1 -> {
                    channel = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("channel", "channel", reader)
                }
                2 -> {
                    lineItems = listOfRemoteBaseLineItemAdapter.fromJson(reader)
                        ?: throw unexpectedNull("lineItems", "lineItems", reader)
                }
                3 -> {
                    status = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("status", "status", reader)
                }
                // Unlike the required branches, no throw follows this read, so a null is kept.
                4 -> {
                    // może być null
                    callbackPhoneNumber = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    orderActions = listOfStringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("orderActions", "orderActions", reader)
                }
                6 -> {
                    // może być null
                    originalUserComment = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    timeSlot = timeSlotAdapter.fromJson(reader)
                        ?: throw unexpectedNull("timeSlot", "timeSlot", reader)
                }
                8 -> {
                    merchantInfo = merchantInfoAdapter.fromJson(reader)
                        ?: throw unexpectedNull("merchantInfo", "merchantInfo", reader)
                }
                9 -> {
                    // The error names both the property invoices and the JSON key invoiceIds,
                    // because the two differ.
                    invoices = listOfInvoiceAdapter.fromJson(reader)
                        ?: throw unexpectedNull("invoices", "invoiceIds", reader)
                }
                10 -> {
                    pickupAddress = pickupAddressAdapter.fromJson(reader)
                        ?: throw unexpectedNull("pickupAddress", "pickupAddress", reader)
                }
                -1 -> {
                    // The unmatched name is consumed before its value, which is skipped whole even
                    // if it is a nested object or array; a repeated known key just overwrites its
                    // local.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // The required checks run only after the closing brace, so a missing key is reported once
        // the full object has been read.
        reader.endObject()

        // Walidacja "required" + brakujące pola
        if (coupons == null) throw missingProperty("coupons", "coupons", reader)
        if (channel == null) throw missingProperty("channel", "channel", reader)
        if (lineItems == null) throw missingProperty("lineItems", "lineItems", reader)
        if (status == null) throw missingProperty("status", "status", reader)
        if (orderActions == null) throw missingProperty("orderActions", "orderActions", reader)
        if (timeSlot == null) throw missingProperty("timeSlot", "timeSlot", reader)
        if (merchantInfo == null) throw missingProperty("merchantInfo", "merchantInfo", reader)
        // For example, an object that has every other required key but spells the key invoices
        // instead of invoiceIds fails here: invoices matches no option, is skipped as unknown, and
        // the local stays null.
        if (invoices == null) throw missingProperty("invoices", "invoiceIds", reader)
        if (pickupAddress == null) throw missingProperty("pickupAddress", "pickupAddress", reader)

        // Reaching this point means the nine required locals are non-null, so Kotlin smart-casts
        // them for the constructor.
        return PickupSubOrder(
            coupons = coupons,
            channel = channel,
            lineItems = lineItems,
            status = status,
            callbackPhoneNumber = callbackPhoneNumber,
            orderActions = orderActions,
            originalUserComment = originalUserComment,
            timeSlot = timeSlot,
            merchantInfo = merchantInfo,
            invoices = invoices,
            pickupAddress = pickupAddress
        )
    }

    @Throws(IOException::class)
    fun writePickupSubOrder(writer: JsonWriter, value_: PickupSubOrder?) {
        // A null PickupSubOrder is refused rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eleven keys are written on every call in table order; nulls in the two optional
        // fields are passed on, and the writer's serializeNulls setting decides whether they
        // appear.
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

        writer.name("timeSlot")
        timeSlotAdapter.toJson(writer, value_.timeSlot)

        writer.name("merchantInfo")
        merchantInfoAdapter.toJson(writer, value_.merchantInfo)

        // Written under the JSON key invoiceIds, so output read back by fromJson lands in invoices
        // again.
        writer.name("invoiceIds")
        listOfInvoiceAdapter.toJson(writer, value_.invoices)

        writer.name("pickupAddress")
        pickupAddressAdapter.toJson(writer, value_.pickupAddress)

        writer.endObject()
    }

    /**
     * 63 = 21 prefix + 41 type name + 1, the exact result length.
     */
    override fun toString(): String =
        buildString(63) {
            append("GeneratedJsonAdapter(")
            append("RemoteOrderDetailsResponse.PickupSubOrder")
            append(')')
        }
}
