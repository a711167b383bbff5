/*
 * Maps RemoteGetEbonStatusResponse.Data to a JSON object whose only member, getEbonStatus, holds
 * the status object. That member is read through the nested EbonStatusResponse adapter taken from
 * Moshi. Unlike data and errors in the outer response, this member is required: fromJson throws if
 * it is null or missing, and writeData always writes it. Unknown keys are skipped.
 */
package de.mineto.app.repository.shop.purchases.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class RemoteGetEbonStatusResponse_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteGetEbonStatusResponse.Data>() {
    /**
     * The JSON key is getEbonStatus while the Kotlin property is ebonStatusResponse; the error
     * calls below name both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("getEbonStatus")
    private val ebonStatusResponseAdapter: JsonAdapter<RemoteGetEbonStatusResponse.Data.EbonStatusResponse> =
        moshi.adapter(
            RemoteGetEbonStatusResponse.Data.EbonStatusResponse::class.java,
            emptySet(), "ebonStatusResponse"
        )

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RemoteGetEbonStatusResponse.Data?) {
        writeData(writer, value)
    }

    override fun fromJson(reader: JsonReader): RemoteGetEbonStatusResponse.Data {
        var ebonStatusResponse: RemoteGetEbonStatusResponse.Data.EbonStatusResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails at once, and the error names the JSON key and the
                // reader's path.
                0 -> ebonStatusResponse = ebonStatusResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "ebonStatusResponse",
                        "getEbonStatus", reader
                    )
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached once the object is closed; if getEbonStatus never appeared, missingProperty
        // reports it. For example, {"other":1} skips "other" and then throws here.
        return RemoteGetEbonStatusResponse.Data(
            ebonStatusResponse = ebonStatusResponse ?: throw Util.missingProperty("ebonStatusResponse",
                    "getEbonStatus", reader)
        )
    }

    fun writeData(writer: JsonWriter, value: RemoteGetEbonStatusResponse.Data?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("getEbonStatus")
        ebonStatusResponseAdapter.toJson(writer, value.ebonStatusResponse)
        writer.endObject()
    }

    /**
     * 54 is only the builder's initial capacity.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(")
        append("RemoteGetEbonStatusResponse.Data")
        append(')')
    }
}
