/*
 * Moshi adapter for RemoteCitrusAdvertisementClickBody as a JSON object holding one string, adId.
 * It writes that one key and reads by scanning every key and skipping unknown ones. For example,
 * {"adId":"a1","x":1} yields adId a1, while a missing or null adId raises an error.
 */
package de.mineto.app.data.citrus.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RemoteCitrusAdvertisementClickBodyJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoteCitrusAdvertisementClickBody>() {

    private val options: JsonReader.Options = JsonReader.Options.of("adId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "adId")

    override fun toString(): String = "GeneratedJsonAdapter(RemoteCitrusAdvertisementClickBody)"

    override fun toJson(writer: JsonWriter, value_: RemoteCitrusAdvertisementClickBody?) {
        if (value_ == null) {
            // A top-level null throws instead of being written as JSON null.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("adId")
        stringAdapter.toJson(writer, value_.adId)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RemoteCitrusAdvertisementClickBody {
        var adId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A later duplicate adId overwrites an earlier one.
                0 -> adId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "adId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs only after endObject, so a null adId here means the key never appeared.
        return RemoteCitrusAdvertisementClickBody(
            adId = adId ?: throw Util.missingProperty("adId", "adId", reader)
        )
    }
}
