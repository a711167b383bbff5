/*
 * Converts the QuantityContained part of a product query response between JSON and its Kotlin
 * class using Moshi. The JSON keys value, uomShortText and uomLongText map to the fields value,
 * unitOfMeasureShortText and unitOfMeasureLongText. fromJson reads the object key by key through
 * the options table and hands each value to a nullable float or string adapter taken from the
 * Moshi instance. toJson writes the same three keys in a fixed order. Every field is optional, so
 * a missing or null key leaves that field null.
 */
package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteProductQueryResponse_QuantityContainedJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteProductQueryResponse.QuantityContained>() {
    /**
     * selectName returns the index into this list, so 0 is value, 1 is uomShortText and 2 is
     * uomLongText; reordering these strings without also changing the when branches would put
     * values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("value", "uomShortText", "uomLongText")

    /**
     * The boxed Float from javaObjectType lets a JSON null read as a null Float instead of failing
     * as a primitive.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "value")

    /**
     * The same adapter reads and writes both unit texts.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "unitOfMeasureShortText")

    /**
     * The capacity of 66 is the exact length: 21 characters of prefix, 44 of the class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(66) {
        append("GeneratedJsonAdapter(").append("RemoteProductQueryResponse.QuantityContained").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteProductQueryResponse.QuantityContained {
        // Each local starts null, so a key absent from the JSON leaves its field null.
        var value: Float? = null
        var unitOfMeasureShortText: String? = null
        var unitOfMeasureLongText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> value = nullableFloatAdapter.fromJson(reader)
                1 -> unitOfMeasureShortText = nullableStringAdapter.fromJson(reader)
                2 -> unitOfMeasureLongText = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteProductQueryResponse.QuantityContained(
            value = value,
            unitOfMeasureShortText = unitOfMeasureShortText,
            unitOfMeasureLongText = unitOfMeasureLongText
        )
    }

    /**
     * A null value_ throws here instead of writing JSON null; nullSafe() handles null before this
     * method is reached.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteProductQueryResponse.QuantityContained?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("value")
        // For a null field the key and JSON null are passed to the writer, and its serializeNulls
        // setting decides whether the pair appears.
        nullableFloatAdapter.toJson(writer, value_.value)
        writer.name("uomShortText")
        nullableStringAdapter.toJson(writer, value_.unitOfMeasureShortText)
        writer.name("uomLongText")
        nullableStringAdapter.toJson(writer, value_.unitOfMeasureLongText)
        writer.endObject()
    }
}
