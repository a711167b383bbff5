/*
 * Converts CreateOrderModifyBasketIdPostBody to and from a JSON object whose only required key is
 * "orderId". fromJson skips every other key with its value and keeps the last orderId seen. It
 * then builds the body, throwing if the key is absent or holds JSON null. toJson rejects a null
 * body and writes an object containing just that one key. The string adapter is looked up once in
 * the constructor and reused by both directions.
 */
package de.mineto.app.repository.shop.checkout.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateOrderModifyBasketIdPostBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateOrderModifyBasketIdPostBody>() {

    private val options: JsonReader.Options = JsonReader.Options.of("orderId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "orderId")

    override fun fromJson(reader: JsonReader): CreateOrderModifyBasketIdPostBody {
        var orderId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // JSON null fails here with unexpectedNull, not later with missingProperty.
                0 -> orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "orderId", "orderId", reader)
                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CreateOrderModifyBasketIdPostBody(
                orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CreateOrderModifyBasketIdPostBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderId")
        stringAdapter.toJson(writer, value.orderId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"CreateOrderModifyBasketIdPostBody"})"
    }
}
