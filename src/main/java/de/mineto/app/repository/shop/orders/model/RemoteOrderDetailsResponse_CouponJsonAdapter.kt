/*
 * Converts Coupon objects to and from JSON with Moshi. fromJson reads the three required string
 * keys text, type and ean in any order, and toJson writes them back in that fixed order. Unknown
 * keys are skipped. A coupon with any of the three keys missing or null is rejected.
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
class RemoteOrderDetailsResponse_CouponJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteOrderDetailsResponse.Coupon>() {

    /**
     * A name's index in this list is its case number in fromJson; for example "ean" is 2.
     */
    private val options = JsonReader.Options.of(
        "text",
        "type",
        "ean"
    )

    /**
     * This single String adapter serves all three fields, despite the "text" name passed to Moshi.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "text"
    )

    /**
     * Deserialize from [reader]
     */
    override fun fromJson(reader: JsonReader): RemoteOrderDetailsResponse.Coupon {
        var text: String? = null
        var type: String? = null
        var ean: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here through Util.unexpectedNull; an absent key is only
                // detected after the loop.
                0 -> text = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("text", "text", reader)
                1 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> ean =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("ean", "ean", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked left to right, so an object lacking both text and ean reports text
        // as the missing property.
        return RemoteOrderDetailsResponse.Coupon(
            text ?: throw Util.missingProperty("text", "text", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            ean ?: throw Util.missingProperty("ean", "ean", reader)
        )
    }

    /**
     * Serialize [value_] to [writer]
     */
    override fun toJson(writer: JsonWriter, value_: RemoteOrderDetailsResponse.Coupon?) {
        // Null coupons must be written through a nullSafe() wrapper; this method itself never
        // writes JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("ean")
        stringAdapter.toJson(writer, value_.ean)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RemoteOrderDetailsResponse.Coupon)"
    }
}
