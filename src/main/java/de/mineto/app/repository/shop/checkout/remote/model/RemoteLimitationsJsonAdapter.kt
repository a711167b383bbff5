/*
 * Reads and writes the order limitations object, in which orderLimit and lorneRexShare are both
 * optional integers. Names outside the options table are skipped along with their values, so extra
 * fields do not break parsing. A repeated name keeps its last value.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteLimitationsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteLimitations>() {
    /**
     * Index 0 must stay orderLimit and index 1 must stay lorneRexShare, to match the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orderLimit", "lorneRexShare")

    /**
     * This one boxed adapter reads both orderLimit and lorneRexShare, and it accepts JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "orderLimit")

    override fun toString(): String = "GeneratedJsonAdapter(RemoteLimitations)"

    /**
     * For example, {"orderLimit":5} gives orderLimit 5 and lorneRexShare null, and {} gives both
     * null without error.
     */
    override fun fromJson(reader: JsonReader): RemoteLimitations {
        var orderLimit: Int? = null
        var lorneRexShare: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> orderLimit = nullableIntAdapter.fromJson(reader)
                1 -> lorneRexShare = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteLimitations(
                orderLimit = orderLimit,
                lorneRexShare = lorneRexShare)
    }

    /**
     * A null RemoteLimitations is refused here, so callers that may pass null need the nullSafe()
     * wrapper.
     */
    override fun toJson(writer: JsonWriter, value: RemoteLimitations?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderLimit")
        nullableIntAdapter.toJson(writer, value.orderLimit)
        writer.name("lorneRexShare")
        nullableIntAdapter.toJson(writer, value.lorneRexShare)
        writer.endObject()
    }
}
