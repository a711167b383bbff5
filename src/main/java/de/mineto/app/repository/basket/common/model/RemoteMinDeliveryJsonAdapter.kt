/*
 * Reads and writes a minimum delivery object whose price and minimum order amount are both
 * optional integers. A single boxed Int adapter, taken once from Moshi, serves both fields. A JSON
 * null or a missing key therefore just leaves that field null, and no field raises an error.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteMinDeliveryJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMinDelivery>() {
    private val options: JsonReader.Options = JsonReader.Options.of("price", "minimumOrderAmount")

    /**
     * javaObjectType requests the boxed Integer adapter, which can return null for a JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "price")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("RemoteMinDelivery")
        append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteMinDelivery {
        var price: Int? = null
        var minimumOrderAmount: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> price = nullableIntAdapter.fromJson(reader)
                1 -> minimumOrderAmount = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // Example: {"price": 250} gives price 250 and minimumOrderAmount null.
        return RemoteMinDelivery(price, minimumOrderAmount)
    }

    override fun toJson(writer: JsonWriter, value: RemoteMinDelivery?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("price")
        // Null fields are passed to the writer, whose serializeNulls setting decides whether they
        // appear in the output.
        nullableIntAdapter.toJson(writer, value.price)
        writer.name("minimumOrderAmount")
        nullableIntAdapter.toJson(writer, value.minimumOrderAmount)
        writer.endObject()
    }
}
