/*
 * Reads and writes a RemoteOptionalFee as a JSON object with the keys name and price. fromJson
 * walks the object's keys and matches each one against the options table. It decodes recognised
 * values through the String and Int adapters taken from the Moshi instance and skips anything
 * else. Both fields must be present and non-null, or it throws. toJson writes both keys in a fixed
 * order.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteOptionalFeeJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteOptionalFee>() {

    /**
     * The order of names here sets the branch numbers in fromJson: name is 0 and price is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "price")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "price")

    override fun fromJson(reader: JsonReader): RemoteOptionalFee {
        var name: String? = null
        var price: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                else -> {
                    // An unknown key is consumed together with its value, so the loop can go on to
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteOptionalFee(
            name = name ?: throw Util.missingProperty("name", "name", reader), price = price
                ?: throw Util.missingProperty("price", "price", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteOptionalFee?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("price")
        intAdapter.toJson(writer, value.price)
        writer.endObject()
    }

    /**
     * The capacity of 39 fits the label exactly: 21 + 17 + 1 characters.
     */
    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(").append("RemoteOptionalFee").append(')')
        }
}
