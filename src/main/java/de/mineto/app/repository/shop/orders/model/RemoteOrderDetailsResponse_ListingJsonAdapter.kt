/*
 * Reads and writes RemoteOrderDetailsResponse.Listing as a JSON object holding a string id and an
 * int version, both required. A String adapter and an Int adapter from the supplied Moshi handle
 * the two values. fromJson gathers them in any key order and builds the Listing once the object is
 * closed.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class RemoteOrderDetailsResponse_ListingJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteOrderDetailsResponse.Listing>() {
    /**
     * Index 0 is id and index 1 is version, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "version")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "version")

    override fun toJson(writer: JsonWriter, value: RemoteOrderDetailsResponse.Listing?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("version")
        intAdapter.toJson(writer, value.version)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RemoteOrderDetailsResponse.Listing {
        reader.beginObject()
        var id: String? = null
        var version: Int? = null
        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null from either adapter is reported with unexpectedNull rather than stored.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> version = intAdapter.fromJson(reader) ?: throw unexpectedNull("version", "version", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An input such as {"id":"a"} reaches this line with version still null and fails with
        // missingProperty. {"version":2,"id":"a"} succeeds, because key order does not matter.
        return RemoteOrderDetailsResponse.Listing(id ?: throw missingProperty("id", "id", reader), version ?: throw missingProperty("version", "version", reader))
    }

    /**
     * 56 equals the final length: 21 for the prefix, 34 for the type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = StringBuilder(56).apply {
        append("GeneratedJsonAdapter(").append("RemoteOrderDetailsResponse.Listing").append(')')
    }.toString()
}
