/*
 * Converts the data object of the coupons response, whose one required key getCoupons holds the
 * payload read by the adapter Moshi provides for GetCoupons. Unlike the outer response, this level
 * rejects incomplete input. An explicit null for getCoupons fails at once, and an object without
 * the key fails once the whole object has been read.
 */
package de.mineto.app.repository.coupons.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteCouponsResponse_DataJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteCouponsResponse.Data>() {
    private val options: JsonReader.Options = JsonReader.Options.of("getCoupons")

    private val getCouponsAdapter: JsonAdapter<RemoteCouponsResponse.Data.GetCoupons> =
            moshi.adapter(RemoteCouponsResponse.Data.GetCoupons::class.java, emptySet(),
            "getCoupons")

    override fun toJson(writer: JsonWriter, value: RemoteCouponsResponse.Data?) {
        writeValue(writer, value)
    }

    override fun fromJson(reader: JsonReader): RemoteCouponsResponse.Data {
        var getCoupons: RemoteCouponsResponse.Data.GetCoupons? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is treated as an error at the reader's current path,
                    // not as a missing value.
                    getCoupons = getCouponsAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("getCoupons", "getCoupons", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteCouponsResponse.Data(
                getCoupons = getCoupons ?: throw Util.missingProperty("getCoupons", "getCoupons",
                    reader)
        )
    }

    fun writeValue(writer: JsonWriter, value: RemoteCouponsResponse.Data?) {
        // A caller that may pass null must wrap this adapter with nullSafe, as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("getCoupons")
        getCouponsAdapter.toJson(writer, value.getCoupons)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(48)
                .append("GeneratedJsonAdapter(")
                .append("RemoteCouponsResponse.Data")
                .append(')')
                .toString()
    }
}
