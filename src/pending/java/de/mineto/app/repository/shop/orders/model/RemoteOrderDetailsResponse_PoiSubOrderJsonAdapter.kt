/*
 * Parses and writes a POI sub-order as a JSON object of eleven keys, handing nested values
 * (coupons, line items, time slot, merchant info, invoices, pickup address) to adapters fetched
 * from Moshi. fromJson accumulates each key into a nullable local, in any order. After the object
 * closes it builds the sub-order and throws for any of the nine required values that is absent;
 * only callbackPhoneNumber and originalUserComment may be null or missing. toJson writes all
 * eleven keys in a fixed order. Some adapters serve several fields: stringAdapter handles channel
 * and status, and nullableStringAdapter handles both optional strings.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteOrderDetailsResponse_PoiSubOrderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteOrderDetailsResponse.PoiSubOrder>() {
    /**
     * selectName returns the index of a key in this list, so the numbers 0 to 10 in fromJson's
     * branches depend on this exact order, and inserting a name in the middle shifts every later
     * branch.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("coupons", "channel", "lineItems", "status", "callbackPhoneNumber",
                    "orderActions", "originalUserComment", "timeSlot", "merchantInfo", "invoiceIds",
                    "pickupAddress")
    private val listOfCouponAdapter: JsonAdapter<List<RemoteOrderDetailsResponse.Coupon>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            RemoteOrderDetailsResponse.Coupon::class.java), emptySet(), "coupons")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "channel")
    private val listOfRemoteBaseLineItemAdapter:
            JsonAdapter<List<RemoteOrderDetailsResponse.LineItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            RemoteOrderDetailsResponse.LineItem::class.java), emptySet(), "lineItems")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "callbackPhoneNumber")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "orderActions")
    private val timeSlotAdapter: JsonAdapter<RemoteOrderDetailsResponse.TimeSlot> =
            moshi.adapter(RemoteOrderDetailsResponse.TimeSlot::class.java, emptySet(), "timeSlot")
    private val merchantInfoAdapter: JsonAdapter<RemoteOrderDetailsResponse.MerchantInfo> =
            moshi.adapter(RemoteOrderDetailsResponse.MerchantInfo::class.java, emptySet(),
            "merchantInfo")
    /**
     * This list is read from the JSON key "invoiceIds" (index 9 in options), while its error
     * messages name the property "invoices".
     */
    private val listOfInvoiceAdapter: JsonAdapter<List<RemoteOrderDetailsResponse.Invoice>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            RemoteOrderDetailsResponse.Invoice::class.java), emptySet(), "invoices")
    private val pickupAddressAdapter: JsonAdapter<RemoteOrderDetailsResponse.PickupAddress> =
            moshi.adapter(RemoteOrderDetailsResponse.PickupAddress::class.java, emptySet(),
            "pickupAddress")

    /**
     * Each local starts as null, so the constructor call can tell an absent key from one that was
     * read.
     */
    override fun fromJson(reader: JsonReader): RemoteOrderDetailsResponse.PoiSubOrder {
        var coupons: List<RemoteOrderDetailsResponse.Coupon>? = null
        var channel: String? = null
        var lineItems: List<RemoteOrderDetailsResponse.LineItem>? = null
        var status: String? = null
        var callbackPhoneNumber: String? = null
        var orderActions: List<String>? = null
        var originalUserComment: String? = null
        var timeSlot: RemoteOrderDetailsResponse.TimeSlot? = null
        var merchantInfo: RemoteOrderDetailsResponse.MerchantInfo? = null
        var invoiceIds: List<RemoteOrderDetailsResponse.Invoice>? = null
        var pickupAddress: RemoteOrderDetailsResponse.PickupAddress? = null
        reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// Required keys reject an explicit JSON null at once through unexpectedNull, but
				// an empty array for coupons, lineItems, orderActions or invoiceIds is accepted as
				// an empty list.
				0 -> coupons = listOfCouponAdapter.fromJson(reader) ?:
						throw Util.unexpectedNull("coupons", "coupons", reader)
				1 -> channel = stringAdapter.fromJson(reader) ?:
						throw Util.unexpectedNull("channel", "channel", reader)
				2 -> lineItems = listOfRemoteBaseLineItemAdapter.fromJson(reader) ?:
						throw Util.unexpectedNull("lineItems", "lineItems", reader)
				3 -> status = stringAdapter.fromJson(reader) ?:
						throw Util.unexpectedNull("status", "status", reader)
				// Optional strings take their value directly, so a JSON null and a missing key
				// both end as null.
				4 -> callbackPhoneNumber = nullableStringAdapter.fromJson(reader)
				5 -> orderActions = listOfStringAdapter.fromJson(reader) ?:
						throw Util.unexpectedNull("orderActions", "orderActions", reader)
				6 -> originalUserComment = nullableStringAdapter.fromJson(reader)
				7 -> timeSlot = timeSlotAdapter.fromJson(reader) ?:
						throw Util.unexpectedNull("timeSlot", "timeSlot", reader)
				8 -> merchantInfo = merchantInfoAdapter.fromJson(reader) ?:
						throw Util.unexpectedNull("merchantInfo", "merchantInfo", reader)
				9 -> invoiceIds = listOfInvoiceAdapter.fromJson(reader) ?:
						throw Util.unexpectedNull("invoices", "invoiceIds", reader)
				10 -> pickupAddress = pickupAddressAdapter.fromJson(reader) ?:
						throw Util.unexpectedNull("pickupAddress", "pickupAddress", reader)
				-1 -> {
					// Unknown keys and their values are skipped, which leaves the reader at the
					// next name.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
        reader.endObject()
        // Arguments are positional and follow the constructor's parameter order. For example, an
        // object lacking "pickupAddress" is read in full and then fails on the last argument.
        return RemoteOrderDetailsResponse.PoiSubOrder(
                coupons ?: throw Util.missingProperty("coupons", "coupons", reader),
                channel ?: throw Util.missingProperty("channel", "channel", reader),
                lineItems ?: throw Util.missingProperty("lineItems", "lineItems", reader),
                status ?: throw Util.missingProperty("status", "status", reader),
                callbackPhoneNumber,
                orderActions ?: throw Util.missingProperty("orderActions", "orderActions",
                    reader),
                originalUserComment,
                timeSlot ?: throw Util.missingProperty("timeSlot", "timeSlot", reader),
                merchantInfo ?: throw Util.missingProperty("merchantInfo", "merchantInfo",
                    reader),
                invoiceIds ?: throw Util.missingProperty("invoices", "invoiceIds", reader),
                pickupAddress ?: throw Util.missingProperty("pickupAddress", "pickupAddress",
                    reader)
        )
    }

    /**
     * The unchecked-cast suppression covers the cast of orderActions to List<String> below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun toJson(writer: JsonWriter, value_: RemoteOrderDetailsResponse.PoiSubOrder?) {
        // This adapter cannot write a null sub-order, and nullSafe() adds that handling.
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
        // Null phone numbers or comments are written as JSON null, and serializeNulls decides
        // whether the key is kept.
        nullableStringAdapter.toJson(writer, value_.callbackPhoneNumber)
        writer.name("orderActions")
        listOfStringAdapter.toJson(writer, value_.orderActions as List<String>)
        writer.name("originalUserComment")
        nullableStringAdapter.toJson(writer, value_.originalUserComment)
        writer.name("timeSlot")
        timeSlotAdapter.toJson(writer, value_.timeSlot)
        writer.name("merchantInfo")
        merchantInfoAdapter.toJson(writer, value_.merchantInfo)
        // The value written under "invoiceIds" is the invoices property, so reading the output
        // back goes through options index 9.
        writer.name("invoiceIds")
        listOfInvoiceAdapter.toJson(writer, value_.invoices)
        writer.name("pickupAddress")
        pickupAddressAdapter.toJson(writer, value_.pickupAddress)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RemoteOrderDetailsResponse.PoiSubOrder)"
}
