/*
 * Reads and writes a basket object with three required properties: a string id, an int version and
 * a summary object. Each key is matched through the options table and decoded by its own delegate.
 * A null value fails while reading, and a missing key fails once the object is closed, so only a
 * basket with all three values is constructed. The JSON key summary corresponds to the
 * basketSummary property in both directions.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteCheckoutResponse_Data_BasketJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteCheckoutResponse.Data.Basket>() {
    /**
     * Indices are id 0, version 1 and summary 2, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "version", "summary")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "id")

    /**
     * Requested with Int::class.java, the primitive int type, because version has no null case
     * here.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "version")

    private val basketSummaryAdapter: JsonAdapter<RemoteCheckoutResponse.Data.Basket.BasketSummary> =
            moshi.adapter<RemoteCheckoutResponse.Data.Basket.BasketSummary>(RemoteCheckoutResponse.Data.Basket.BasketSummary::class.java,
            emptySet(), "basketSummary")

    /**
     * Unknown keys are skipped, and a repeated key keeps its last value. Reading stops at the
     * first required field that is null or missing.
     */
    override fun fromJson(reader: JsonReader): RemoteCheckoutResponse.Data.Basket {
        var id: String? = null
        var version: Int? = null
        var basketSummary: RemoteCheckoutResponse.Data.Basket.BasketSummary? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    version = intAdapter.fromJson(reader)
                    if (version == null) {
                        throw Util.unexpectedNull("version", "version", reader)
                    }
                }
                // The error names both the property basketSummary and the JSON key summary, so a
                // failure can be traced from either side.
                2 -> {
                    basketSummary = basketSummaryAdapter.fromJson(reader)
                    if (basketSummary == null) {
                        throw Util.unexpectedNull("basketSummary", "summary", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"a","version":2} reads without error up to this point, then throws
        // missingProperty for basketSummary with the JSON name summary.
        return RemoteCheckoutResponse.Data.Basket(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                version = version ?: throw Util.missingProperty("version", "version", reader),
                basketSummary = basketSummary ?: throw Util.missingProperty("basketSummary", "summary", reader)
        )
    }

    /**
     * Writes id, version and summary in the same order as the options table.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteCheckoutResponse.Data.Basket?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("version")
        intAdapter.toJson(writer, value_.version)
        writer.name("summary")
        basketSummaryAdapter.toJson(writer, value_.basketSummary)
        writer.endObject()
    }

    /**
     * 56 is the exact label length: 21 for the prefix, 34 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("RemoteCheckoutResponse.Data.Basket").append(')')
    }
}
