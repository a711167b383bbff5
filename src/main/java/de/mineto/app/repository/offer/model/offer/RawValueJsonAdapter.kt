/*
 * Reads and writes RawValue as a JSON object with four keys. fromJson collects each key into a
 * local nullable variable and builds the object only after the closing brace, so the keys may come
 * in any order. categoryTitle, flyerPage and nan are required, while priceAverage is optional.
 * toJson writes all four keys in a fixed order.
 */
package de.mineto.app.repository.offer.model.offer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RawValueJsonAdapter(moshi: Moshi) : JsonAdapter<RawValue>() {
    private val options: JsonReader.Options = JsonReader.Options.of("categoryTitle", "priceAverage",
            "flyerPage", "nan")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "categoryTitle")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "priceAverage")

    /**
     * Int::class.javaPrimitiveType asks Moshi for the int adapter, while priceAverage above uses
     * the boxed Double type so that it can yield null.
     */
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "flyerPage")

    override fun fromJson(reader: JsonReader): RawValue {
        reader.beginObject()
        var categoryTitle: String? = null
        var priceAverage: Double? = null
        var flyerPage: Int? = null
        var nan: String? = null

        // A required key that holds JSON null fails at once through unexpectedNull, which names
        // both the property and the JSON key.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> categoryTitle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("categoryTitle", "categoryTitle", reader)
                1 -> priceAverage = nullableDoubleAdapter.fromJson(reader)
                2 -> flyerPage = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("flyerPage", "flyerPage", reader)
                3 -> nan = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("nan", "nan", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // A required key that never appeared is detected only here, after the whole object was
        // read, and raises missingProperty; a missing priceAverage simply stays null.
        reader.endObject()
        return RawValue(
                categoryTitle = categoryTitle ?: throw Util.missingProperty("categoryTitle",
                        "categoryTitle", reader),
                priceAverage = priceAverage,
                flyerPage = flyerPage ?: throw Util.missingProperty("flyerPage", "flyerPage",
                        reader),
                nan = nan ?: throw Util.missingProperty("nan", "nan", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RawValue?) {
        // A null object is rejected; a caller that needs null output wraps this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categoryTitle")
        stringAdapter.toJson(writer, value_.categoryTitle)
        writer.name("priceAverage")
        nullableDoubleAdapter.toJson(writer, value_.priceAverage)
        writer.name("flyerPage")
        intAdapter.toJson(writer, value_.flyerPage)
        writer.name("nan")
        stringAdapter.toJson(writer, value_.nan)
        writer.endObject()
    }

    /**
     * 22 covers the 21 characters of the prefix plus the closing parenthesis around the type name.
     */
    override fun toString(): String = buildString(22 +
            "RawValue".length) {
        append("GeneratedJsonAdapter(").append("RawValue").append(')')
    }
}
