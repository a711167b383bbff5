/*
 * Converts the Data wrapper, whose only field is stored under the JSON key lorneRexConfiguration
 * but exposed as the Kotlin property lorneRexConfig. Reading collects that one value through a
 * delegate adapter and ignores any other key. If the key never appears, the result holds a null
 * configuration. Writing emits the same JSON key, so a written value reads back unchanged.
 */
package de.mineto.app.repository.shop.lornerex.remote.model

import java.io.IOException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteLorneRexConfigResponse_DataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RemoteLorneRexConfigResponse.Data>() {

    /**
     * This is the only key and index 0 in fromJson refers to it. Its JSON name differs from the
     * Kotlin property lorneRexConfig.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lorneRexConfiguration")

    private val nullableRemoteLorneRexConfigAdapter:
            JsonAdapter<RemoteLorneRexConfigResponse.Data.RemoteLorneRexConfig?> =
        moshi.adapter(RemoteLorneRexConfigResponse.Data.RemoteLorneRexConfig::class.java,
                emptySet(), "lorneRexConfig")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RemoteLorneRexConfigResponse.Data {
        // Starts as null so an absent key leaves the configuration null instead of failing.
        var _lorneRexConfig: RemoteLorneRexConfigResponse.Data.RemoteLorneRexConfig? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> {
                _lorneRexConfig = nullableRemoteLorneRexConfigAdapter.fromJson(reader)
            }
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
            }
        }
        reader.endObject()
        return RemoteLorneRexConfigResponse.Data(_lorneRexConfig)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RemoteLorneRexConfigResponse.Data?) {
        if (value == null) {
        throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Must match the name in options, not the Kotlin property name, or fromJson would skip
        // this key on a round trip.
        writer.name("lorneRexConfiguration")
        nullableRemoteLorneRexConfigAdapter.toJson(writer, value.lorneRexConfig)
        writer.endObject()
    }

    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("RemoteLorneRexConfigResponse.Data")
        append(')')
    }
}
