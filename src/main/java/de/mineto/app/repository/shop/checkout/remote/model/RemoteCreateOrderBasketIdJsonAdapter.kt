/*
 * Reads and writes a RemoteCreateOrderBasketId as a JSON object holding one string field,
 * basketId, using Moshi's String adapter. Other fields are skipped on read. A missing basketId and
 * an explicit null basketId both throw a JsonDataException, each with its own message.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class RemoteCreateOrderBasketIdJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteCreateOrderBasketId>() {
    private val options: JsonReader.Options = JsonReader.Options.of("basketId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "basketId")

    override fun fromJson(reader: JsonReader): RemoteCreateOrderBasketId {
        var basketId: String? = null
        reader.beginObject()
        // For {"basketId":"b1","extra":1}, index 0 reads b1, and extra returns -1, so its name and
        // value are both skipped.
        while (reader.hasNext()) when (reader.selectName(options)) {
            0 -> basketId = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull(
                    "basketId",
                    "basketId",
                    reader
                )
            -1 -> {
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        // This check runs only after endObject, so an absent basketId is found once the whole
        // object has been read.
        return RemoteCreateOrderBasketId(
            basketId = basketId ?: throw Util.missingProperty("basketId", "basketId", reader),
        )
    }

    /**
     * A null value throws at once instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: RemoteCreateOrderBasketId?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("basketId")
        stringAdapter.toJson(writer, value.basketId)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(RemoteCreateOrderBasketId)"
}
