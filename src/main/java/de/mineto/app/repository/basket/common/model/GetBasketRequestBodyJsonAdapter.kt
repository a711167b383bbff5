/*
 * Reads and writes GetBasketRequestBody as a JSON object with a single basketId string. Other keys
 * are skipped on read. The body is built only once the object closes and basketId has been seen
 * with a non-null value.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class GetBasketRequestBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetBasketRequestBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("basketId")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "basketId")

    /**
     * Capacity 42 is the exact output length: 21 characters of prefix, 20 for the class name and
     * one closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("GetBasketRequestBody").append(')')
        }

    override fun fromJson(reader: JsonReader): GetBasketRequestBody {
        var basketId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"basketId":"b1","x":1}, the first key maps to 0 and is kept. The second maps to
            // -1, and both its name and value are skipped.
            when (reader.selectName(options)) {
                0 -> {
                    basketId = stringAdapter.fromJson(reader)
                    if (basketId == null) {
                        throw Util.unexpectedNull("basketId", "basketId", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (basketId == null) {
            throw Util.missingProperty("basketId", "basketId", reader)
        }
        return GetBasketRequestBody(basketId)
    }

    override fun toJson(writer: JsonWriter, value: GetBasketRequestBody?) {

        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("basketId")
        stringAdapter.toJson(writer, value.basketId)
        writer.endObject()
    }
}
