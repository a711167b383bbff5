/*
 * Converts the innermost eBon status object, whose single field isSubscribed is required. Reading
 * fails in two distinct ways: a JSON null value throws as soon as it is read, while a missing key
 * is only detected after the whole object has been consumed. Unknown keys are skipped, so extra
 * server fields do not break parsing.
 */
package de.mineto.app.repository.shop.purchases.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.mineto.app.repository.shop.purchases.remote.model.RemoteUpdateEbonStatusResponse.Data.EbonStatusResponse

class RemoteUpdateEbonStatusResponse_Data_EbonStatusResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<EbonStatusResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isSubscribed")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isSubscribed")

    override fun fromJson(reader: JsonReader): EbonStatusResponse {
        // Kept nullable while reading so that "not seen yet" can be told apart from a real false.
        var isSubscribed: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For {"isSubscribed": null} this throws a JsonDataException naming the field and
                // the reader path.
                0 -> isSubscribed = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("isSubscribed", "isSubscribed", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {} the loop ends with isSubscribed still null, so missingProperty throws here.
        return EbonStatusResponse(
            isSubscribed = isSubscribed ?: throw Util.missingProperty("isSubscribed",
                "isSubscribed", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EbonStatusResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isSubscribed")
        booleanAdapter.toJson(writer, value_.isSubscribed)
        writer.endObject()
    }

    override fun toString(): String = buildString(76) {
        append("GeneratedJsonAdapter(").append("RemoteUpdateEbonStatusResponse.Data.EbonStatusResponse").append(')')
    }
}
