/*
 * Converts PriceData to and from a JSON object with the keys price and regularPrice, both optional
 * strings. fromJson accepts the keys in any order, and toJson writes both keys in a fixed order.
 * Both use one nullable string adapter taken from the Moshi instance.
 */
package de.mineto.app.repository.offer.model.offer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PriceDataJsonAdapter(moshi: Moshi) : JsonAdapter<PriceData>() {
    /**
     * selectName returns the index of a matching key, so 0 is price and 1 is regularPrice; any
     * other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("price", "regularPrice")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "price")

    override fun fromJson(reader: JsonReader): PriceData {
        reader.beginObject()
        var price: String? = null
        var regularPrice: String? = null

        // A missing key leaves its field null, and a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> price = nullableStringAdapter.fromJson(reader)
                1 -> regularPrice = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return PriceData(
                price = price,
                regularPrice = regularPrice
        )
    }

    override fun toJson(writer: JsonWriter, value_: PriceData?) {
        // A null object is rejected here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("price")
        nullableStringAdapter.toJson(writer, value_.price)
        writer.name("regularPrice")
        nullableStringAdapter.toJson(writer, value_.regularPrice)
        writer.endObject()
    }

    /**
     * 22 reserves room for the 21 characters of "GeneratedJsonAdapter(" plus the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(22 +
            "PriceData".length) {
        append("GeneratedJsonAdapter(").append("PriceData").append(')')
    }
}
