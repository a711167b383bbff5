/*
 * Converts between a JSON object with integer keys year, month and resultCount and an
 * AvailableFilter, using one shared Int adapter. Reading matches each name against a fixed options
 * table and stores the value in a nullable local. The instance is built only after the object
 * closes. Writing emits the same three keys in a fixed order.
 */
package de.mineto.app.repository.shop.purchases.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class RemoteCombinedEbonResponse_Data_EbonResponse_AvailableFilterJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteCombinedEbonResponse.Data.EbonResponse.AvailableFilter>() {
    /**
     * Index order must match the 0, 1, 2 branches in fromJson; reordering these names would route
     * values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("year", "month", "resultCount")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "year")

    override fun fromJson(reader: JsonReader): RemoteCombinedEbonResponse.Data.EbonResponse.AvailableFilter {
        // Null means the key has not been seen yet; a repeated key overwrites the earlier value.
        var year: Int? = null
        var month: Int? = null
        var resultCount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, before the rest of the object is read.
                0 -> year = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("year", "year", reader)
                1 -> month = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("month", "month", reader)
                2 -> resultCount =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultCount", "resultCount", reader)
                -1 -> {
                    // Name and value are both skipped so the reader lands on the next key; for
                    // example, {"year":1,"month":2,"x":true} skips x, then fails at build time
                    // because resultCount is absent.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteCombinedEbonResponse.Data.EbonResponse.AvailableFilter(
            year = year ?: throw Util.missingProperty("year", "year", reader),
            month = month ?: throw Util.missingProperty("month", "month", reader),
            resultCount = resultCount ?: throw Util.missingProperty("resultCount", "resultCount", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteCombinedEbonResponse.Data.EbonResponse.AvailableFilter?) {
        // A null value is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("year")
        intAdapter.toJson(writer, value.year)
        writer.name("month")
        intAdapter.toJson(writer, value.month)
        writer.name("resultCount")
        intAdapter.toJson(writer, value.resultCount)
        writer.endObject()
    }

    override fun toString(): String = buildString(82) {
        append("GeneratedJsonAdapter(").append("RemoteCombinedEbonResponse.Data.EbonResponse.AvailableFilter")
            .append(')')
    }
}
