/*
 * Converts RemoteOptionalFees to and from a JSON object with the keys "name" and "price". Each
 * value goes through an adapter that is looked up once from the Moshi instance. Reading accepts
 * the keys in any order and skips unknown keys. Both keys must be present with non-null values.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RemoteOptionalFeesJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteOptionalFees>() {
    /**
     * Indices here are what selectName returns: 0 for "name", 1 for "price", and -1 for any other
     * key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "price")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "name"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(),
        "price"
    )

    override fun toJson(writer: JsonWriter, value_: RemoteOptionalFees?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("price")
        intAdapter.toJson(writer, value_.price)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RemoteOptionalFees {
        var name: String? = null
        var price: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"price":150,"x":1,"name":"A"} sets price to 150, skips "x" and yields
            // RemoteOptionalFees(name="A", price=150). If a key is repeated, its last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "name", reader
                )
                1 -> price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "price",
                    "price", reader
                )
            }
        }
        reader.endObject()
        // A key that never appeared is still null here and throws via missingProperty. An explicit
        // JSON null has already failed inside the loop.
        return RemoteOptionalFees(
            name = name ?: throw Util.missingProperty("name",
                "name", reader),
            price = price ?: throw Util.missingProperty("price",
                "price", reader)
        )
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RemoteOptionalFees").append(')')
    }
}
