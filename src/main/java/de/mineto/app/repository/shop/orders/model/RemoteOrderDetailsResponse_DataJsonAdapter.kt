/*
 * Reads and writes the Data wrapper of an order-details response. Data holds two optional nested
 * objects, which are delegated to Moshi adapters for OrderDetails and SelfServiceRefundInfo.
 * Neither field is required: absent keys, explicit nulls and unknown keys all still produce a
 * Data. The refund info is carried under the JSON key "ssrInfo" both when reading and when
 * writing.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Adapter for Moshi
 */
class RemoteOrderDetailsResponse_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteOrderDetailsResponse.Data>() {

    /**
     * "ssrInfo" is index 1, and fromJson stores its value in the selfServiceRefundInfo property.
     */
    private val options = JsonReader.Options.of(
        "orderDetails",
        "ssrInfo"
    )

    private val nullableOrderDetailsAdapter = moshi.adapter<RemoteOrderDetailsResponse.OrderDetails?>(
        RemoteOrderDetailsResponse.OrderDetails::class.java,
        emptySet(),
        "orderDetails"
    )
    /**
     * "selfServiceRefundInfo" is only the name passed to Moshi; the JSON key stays "ssrInfo".
     */
    private val nullableSelfServiceRefundInfoAdapter = moshi.adapter<RemoteOrderDetailsResponse.SelfServiceRefundInfo?>(
        RemoteOrderDetailsResponse.SelfServiceRefundInfo::class.java,
        emptySet(),
        "selfServiceRefundInfo"
    )

    /**
     * Deserialize from [reader]
     */
    override fun fromJson(reader: JsonReader): RemoteOrderDetailsResponse.Data {
        var orderDetails: RemoteOrderDetailsResponse.OrderDetails? = null
        var selfServiceRefundInfo: RemoteOrderDetailsResponse.SelfServiceRefundInfo? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null check: a null or absent orderDetails yields a Data whose orderDetails is
                // null.
                0 -> orderDetails = nullableOrderDetailsAdapter.fromJson(reader)
                1 -> selfServiceRefundInfo = nullableSelfServiceRefundInfoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Named arguments, so this call does not depend on the order of the constructor's
        // parameters.
        return RemoteOrderDetailsResponse.Data(
            orderDetails = orderDetails,
            selfServiceRefundInfo = selfServiceRefundInfo
        )
    }

    /**
     * Serialize [value_] to [writer]
     */
    override fun toJson(writer: JsonWriter, value_: RemoteOrderDetailsResponse.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderDetails")
        // Each nested object is written by its own adapter. A null value is emitted or dropped
        // depending on the writer's serializeNulls setting.
        nullableOrderDetailsAdapter.toJson(writer, value_.orderDetails)
        writer.name("ssrInfo")
        nullableSelfServiceRefundInfoAdapter.toJson(writer, value_.selfServiceRefundInfo)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RemoteOrderDetailsResponse.Data)"
    }
}
