/*
 * Handles the innermost status object {"isSubscribed": <boolean>}, reading the value with a
 * Boolean adapter from Moshi. fromJson requires isSubscribed: a null value throws during reading,
 * and a missing key throws after the object ends. Any other key is skipped.
 * writeEbonStatusResponse writes the single key back, and toJson delegates to it.
 */
package de.mineto.app.repository.shop.purchases.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class RemoteGetEbonStatusResponse_Data_EbonStatusResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteGetEbonStatusResponse.Data.EbonStatusResponse>() {
    /**
     * With a single option, selectName yields 0 for isSubscribed and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isSubscribed")
    /**
     * Looked up by the primitive boolean type, matching the non-null isSubscribed property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType, emptySet(),
            "isSubscribed"
        )

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RemoteGetEbonStatusResponse.Data.EbonStatusResponse?) {
        writeEbonStatusResponse(writer, value)
    }

    override fun fromJson(reader: JsonReader): RemoteGetEbonStatusResponse.Data.EbonStatusResponse {
        var isSubscribed: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isSubscribed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isSubscribed", "isSubscribed",
                        reader
                    )
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"isSubscribed": true, "x": 2} skips x and yields isSubscribed = true,
        // while {} throws here.
        return RemoteGetEbonStatusResponse.Data.EbonStatusResponse(
            isSubscribed = isSubscribed ?: throw Util.missingProperty("isSubscribed", "isSubscribed",
                    reader)
        )
    }

    fun writeEbonStatusResponse(writer: JsonWriter, value: RemoteGetEbonStatusResponse.Data.EbonStatusResponse?) {
        // A null value throws rather than producing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isSubscribed")
        booleanAdapter.toJson(writer, value.isSubscribed)
        writer.endObject()
    }

    /**
     * 73 is only the builder's initial capacity.
     */
    override fun toString(): String = buildString(73) {
        append("GeneratedJsonAdapter(")
        append("RemoteGetEbonStatusResponse.Data.EbonStatusResponse")
        append(')')
    }
}
