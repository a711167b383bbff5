/*
 * Parses the object found under "data" into Data, which needs both getZenbevio and getEbonStatus.
 * Each sub-object is decoded by the adapter Moshi supplies for its type. An explicit JSON null
 * fails at once, while a missing key fails only after the whole object has been read. Unknown keys
 * are skipped, and writing emits the two keys in a fixed order.
 */
package de.mineto.app.repository.shop.purchases.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class RemoteCombinedEbonResponse_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteCombinedEbonResponse.Data>() {

    private val options: JsonReader.Options = JsonReader.Options.of("getZenbevio", "getEbonStatus")

    private val ebonResponseAdapter: JsonAdapter<RemoteCombinedEbonResponse.Data.EbonResponse> =
        moshi.adapter<RemoteCombinedEbonResponse.Data.EbonResponse>(RemoteCombinedEbonResponse.Data.EbonResponse::class.java,
        emptySet(), "ebonResponse")

    private val ebonStatusResponseAdapter: JsonAdapter<RemoteCombinedEbonResponse.Data.EbonStatusResponse> =
        moshi.adapter<RemoteCombinedEbonResponse.Data.EbonStatusResponse>(RemoteCombinedEbonResponse.Data.EbonStatusResponse::class.java,
        emptySet(), "ebonStatusResponse")

    /**
     * 53 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 31 for the qualified
     * class name and 1 for ')'.
     */
    override fun toString(): String = buildString(53) { append("GeneratedJsonAdapter(").append("RemoteCombinedEbonResponse.Data").append(')') }

    override fun fromJson(reader: JsonReader): RemoteCombinedEbonResponse.Data {
        var ebonResponse: RemoteCombinedEbonResponse.Data.EbonResponse? = null
        var ebonStatusResponse: RemoteCombinedEbonResponse.Data.EbonStatusResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null throws right away, and the exception names both the Kotlin
                    // property and the JSON key.
                    ebonResponse = ebonResponseAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("ebonResponse", "getZenbevio", reader)
                }
                1 -> {
                    ebonStatusResponse = ebonStatusResponseAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("ebonStatusResponse", "getEbonStatus", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the whole value keeps the reader aligned on the next key, even when
                    // an unknown value is a nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run after endObject, so {"getZenbevio":{...}} is read in full and only then
        // throws missingProperty for ebonStatusResponse.
        return RemoteCombinedEbonResponse.Data(
            ebonResponse = ebonResponse ?: throw Util.missingProperty("ebonResponse", "getZenbevio", reader),
            ebonStatusResponse = ebonStatusResponse ?: throw Util.missingProperty("ebonStatusResponse", "getEbonStatus", reader),
        )
    }

    /**
     * A null Data is rejected here, so callers that may pass null must wrap the adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteCombinedEbonResponse.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("getZenbevio")
        ebonResponseAdapter.toJson(writer, value_.ebonResponse)
        writer.name("getEbonStatus")
        ebonStatusResponseAdapter.toJson(writer, value_.ebonStatusResponse)
        writer.endObject()
    }
}
