/*
 * Converts the "data" object of the eBon status reply to a Data holding one nested
 * EbonStatusResponse. The JSON key "updateEbonStatus" is mapped to the Kotlin property
 * ebonStatusResponse, and the nested value is handled by the adapter Moshi supplies for
 * EbonStatusResponse. Unknown keys are skipped, and an absent key leaves the property null.
 */
package de.mineto.app.repository.shop.purchases.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import de.mineto.app.repository.shop.purchases.remote.model.RemoteUpdateEbonStatusResponse.Data
import de.mineto.app.repository.shop.purchases.remote.model.RemoteUpdateEbonStatusResponse.Data.EbonStatusResponse

class RemoteUpdateEbonStatusResponse_DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {
    /**
     * This is the only key read; anything else goes to the -1 branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("updateEbonStatus")
    private val nullableEbonStatusResponseAdapter: JsonAdapter<EbonStatusResponse?> =
        moshi.adapter(EbonStatusResponse::class.java, emptySet(), "ebonStatusResponse")

    override fun fromJson(reader: JsonReader): Data {
        var ebonStatusResponse: EbonStatusResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> ebonStatusResponse = nullableEbonStatusResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object such as {} yields Data(ebonStatusResponse = null) without error.
        return Data(
            ebonStatusResponse = ebonStatusResponse
        )
    }

    override fun toJson(writer: JsonWriter, value_: Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The wire name is written back, not the property name, so output round-trips through
        // fromJson.
        writer.name("updateEbonStatus")
        nullableEbonStatusResponseAdapter.toJson(writer, value_.ebonStatusResponse)
        writer.endObject()
    }

    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("RemoteUpdateEbonStatusResponse.Data").append(')')
    }
}
