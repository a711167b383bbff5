/*
 * Reads and writes the Data wrapper, whose single required key payment holds a
 * GetPaymentOptionsResponse parsed by an adapter from Moshi. Other keys are skipped. A payment
 * that is null or missing ends the parse with a JsonDataException.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class RemotePaymentOptionsResponse_DataJsonAdapter(moshi: Moshi) : JsonAdapter<RemotePaymentOptionsResponse.Data>() {
    private val options: JsonReader.Options = JsonReader.Options.of("payment")
    private val getPaymentOptionsResponseAdapter: JsonAdapter<RemotePaymentOptionsResponse.GetPaymentOptionsResponse> = moshi.adapter(RemotePaymentOptionsResponse.GetPaymentOptionsResponse::class.java, emptySet(), "payment")

    override fun fromJson(reader: JsonReader): RemotePaymentOptionsResponse.Data {
        var payment: RemotePaymentOptionsResponse.GetPaymentOptionsResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for payment throws immediately, before any later keys are read.
                0 -> payment = getPaymentOptionsResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payment", "payment", reader)
            }
        }
        reader.endObject()
        // If the object had no payment key at all, this throws after the whole object has been
        // consumed. For example, {} fails here, not in the loop.
        return RemotePaymentOptionsResponse.Data(
                payment ?: throw Util.missingProperty("payment", "payment", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemotePaymentOptionsResponse.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payment")
        getPaymentOptionsResponseAdapter.toJson(writer, value_.payment)
        writer.endObject()
    }

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("RemotePaymentOptionsResponse.Data").append(')')
    }
}
