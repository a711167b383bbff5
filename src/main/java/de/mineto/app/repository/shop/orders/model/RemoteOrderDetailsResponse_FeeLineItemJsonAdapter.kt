/*
 * Maps a FeeLineItem to and from a JSON object with an integer totalPrice and a string
 * lineItemType, both required. fromJson collects the two values in any order and skips unknown
 * names. It constructs the item only after the object ends, so a key that never appeared is
 * reported as missing rather than as null.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Adapter for Moshi
 */
class RemoteOrderDetailsResponse_FeeLineItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteOrderDetailsResponse.FeeLineItem>() {

    private val options = JsonReader.Options.of(
        "totalPrice",
        "lineItemType"
    )

    /**
     * javaPrimitiveType requests Moshi's adapter for the primitive int, and the !! holds because
     * Kotlin's Int always has one. The JSON number must be a whole value within Int range: 1999 is
     * read as 1999, while 19.99 is rejected.
     */
    private val intAdapter = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "totalPrice"
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "lineItemType"
    )

    /**
     * Deserialize from [reader]
     */
    override fun fromJson(reader: JsonReader): RemoteOrderDetailsResponse.FeeLineItem {
        // A boxed Int? lets an unseen key be told apart from a real 0.
        var totalPrice: Int? = null
        var lineItemType: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null totalPrice is rejected here, while 0 is accepted as an ordinary value.
                0 -> totalPrice =
                    intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalPrice", "totalPrice", reader)
                1 -> lineItemType =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "lineItemType",
                            "lineItemType",
                            reader
                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Arguments follow the constructor order, totalPrice then lineItemType. If both are
        // absent, totalPrice is reported first.
        return RemoteOrderDetailsResponse.FeeLineItem(
            totalPrice
                ?: throw Util.missingProperty(
                    "totalPrice",
                    "totalPrice",
                    reader
                ),
            lineItemType
                ?: throw Util.missingProperty(
                    "lineItemType",
                    "lineItemType",
                    reader
                )
        )
    }

    /**
     * Serialize [value_] to [writer]
     */
    override fun toJson(writer: JsonWriter, value_: RemoteOrderDetailsResponse.FeeLineItem?) {
        // A null FeeLineItem is rejected; callers that need JSON null must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("totalPrice")
        intAdapter.toJson(writer, value_.totalPrice)
        writer.name("lineItemType")
        stringAdapter.toJson(writer, value_.lineItemType)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RemoteOrderDetailsResponse.FeeLineItem)"
    }
}
