/*
 * Converts between JSON objects and RemoteCheckoutLineItem values for Moshi, using an Int and a
 * String delegate resolved once in init. fromJson matches keys against the options table, skips
 * unknown ones and builds the item after the object closes. writeValue writes both keys in the
 * same order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter that reads and writes [RemoteCheckoutLineItem] as JSON.
 */
class RemoteCheckoutLineItemJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteCheckoutLineItem>() {
    private val options: JsonReader.Options
    private val intAdapter: JsonAdapter<Int>
    private val stringAdapter: JsonAdapter<String>

    init {
        // Index 0 is quantity and 1 is lineItemType; the when branches in fromJson depend on this
        // order.
        options = JsonReader.Options.of("quantity", "lineItemType")
        intAdapter = moshi.adapter(Int::class.java, emptySet(), "quantity")
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "lineItemType")
    }

    override fun toJson(writer: JsonWriter, value: RemoteCheckoutLineItem?) {
        writeValue(writer, value)
    }

    /**
     * Both properties are required: a JSON null fails at its key with unexpectedNull, and an
     * absent key fails after endObject with missingProperty, with quantity checked first. Example:
     * {"quantity":2,"lineItemType":"x","extra":1} skips extra and yields quantity 2; a repeated
     * key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): RemoteCheckoutLineItem {
        reader.beginObject()
        var quantity: Int? = null
        var lineItemType: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> quantity = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("quantity", "quantity", reader)
                1 -> lineItemType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lineItemType", "lineItemType", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also consumes nested structures, which keeps the reader aligned on
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteCheckoutLineItem(
                quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
                lineItemType = lineItemType ?: throw Util.missingProperty("lineItemType",
                        "lineItemType", reader)
                )
    }

    /**
     * Throws for a null item instead of writing JSON null; wrapping the adapter with nullSafe()
     * handles that case before this method is reached.
     */
    fun writeValue(writer: JsonWriter, value: RemoteCheckoutLineItem?) {
        if (value == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("quantity")
        intAdapter.toJson(writer, value.quantity)
        writer.name("lineItemType")
        stringAdapter.toJson(writer, value.lineItemType)
        writer.endObject()
    }

    override fun toString(): String {
        // 44 equals 21 for the prefix with its parenthesis, 22 for the class name and 1 for the
        // closing parenthesis.
        val result = StringBuilder(44)
        result.append("GeneratedJsonAdapter(").append("RemoteCheckoutLineItem").append(')')
        return result.toString()
    }
}
