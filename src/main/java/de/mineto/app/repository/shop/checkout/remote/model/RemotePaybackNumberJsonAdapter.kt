/*
 * Reads and writes RemotePaybackNumber as a JSON object with one optional key, "paybackNumber".
 * Because the field is nullable, reading does not fail for a missing or null key. It leaves the
 * value null, and every other key is skipped.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePaybackNumberJsonAdapter(moshi: Moshi) : JsonAdapter<RemotePaybackNumber>() {
    private val options: JsonReader.Options = JsonReader.Options.of("paybackNumber")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "paybackNumber"
    )

    /**
     * Only the wrapper object must be non-null; a null paybackNumber is passed on to the string
     * adapter.
     */
    override fun toJson(writer: JsonWriter, value_: RemotePaybackNumber?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paybackNumber")
        nullableStringAdapter.toJson(writer, value_.paybackNumber)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RemotePaybackNumber {
        var paybackNumber: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A duplicate key overwrites the earlier value, so
                // {"paybackNumber":"1","paybackNumber":null} ends with null.
                0 -> paybackNumber = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return RemotePaybackNumber(
            paybackNumber = paybackNumber
        )
    }

    /**
     * Capacity 41 is the exact length of the result: 21 + 19 + 1 characters.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RemotePaybackNumber").append(')')
    }
}
