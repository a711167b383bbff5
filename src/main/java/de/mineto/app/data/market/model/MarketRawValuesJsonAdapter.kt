/*
 * Reads and writes MarketRawValues as a JSON object with two required string properties,
 * postalCode and city, which share one non-null String adapter. Reading ignores unknown keys,
 * rejects a JSON null at once and rejects a missing key after the object ends. Writing emits both
 * properties in that order.
 */
package de.mineto.app.data.market.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class MarketRawValuesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MarketRawValues>() {
    /**
     * Index 0 is postalCode and index 1 is city, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("postalCode", "city")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "postalCode")

    override fun fromJson(reader: JsonReader): MarketRawValues {
        var postalCode: String? = null
        var city: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> postalCode = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "postalCode", "postalCode", reader)
                1 -> city = stringAdapter.fromJson(reader) ?: throw unexpectedNull("city", "city",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps the reader aligned on the next key, even
                    // when the value is nested.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MarketRawValues(
                postalCode = postalCode ?: throw missingProperty("postalCode", "postalCode",
                        reader),
                city = city ?: throw missingProperty("city", "city", reader)
        )
    }

    /**
     * A null value throws rather than producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: MarketRawValues?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("postalCode")
        stringAdapter.toJson(writer, value.postalCode)
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.endObject()
    }

    /**
     * Capacity 37 equals the label's length: 21 for the prefix, 15 for MarketRawValues and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("MarketRawValues").append(')')
    }
}
