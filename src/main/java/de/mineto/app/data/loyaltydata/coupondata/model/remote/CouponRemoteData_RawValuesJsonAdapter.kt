/*
 * Converts CouponRemoteData.RawValues to and from a JSON object whose only required key is id.
 * fromJson skips any other keys. It throws when id is missing or null.
 */
package de.mineto.app.data.loyaltydata.coupondata.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 *  A JSON adapter for [CouponRemoteData.RawValues] with the Moshi library.
 */

class CouponRemoteData_RawValuesJsonAdapter(moshi: Moshi) : JsonAdapter<CouponRemoteData.RawValues>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(CouponRemoteData.RawValues)"

    override fun fromJson(reader: JsonReader): CouponRemoteData.RawValues {
        var id: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"id":"x","extra":1} matches id at index 0, skips extra, and returns
            // RawValues(id = "x").
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    id ?: throw Util.unexpectedNull("id", "id", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName and skipValue are both needed, so that the reader moves past the
                    // whole unknown key-value pair.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CouponRemoteData.RawValues(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    /**
     * Writes exactly one key, so any other input keys dropped on read are not written back.
     */
    override fun toJson(writer: JsonWriter, value: CouponRemoteData.RawValues?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
