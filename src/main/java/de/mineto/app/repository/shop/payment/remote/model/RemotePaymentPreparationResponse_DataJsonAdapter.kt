/*
 * Converts RemotePaymentPreparationResponse.Data, whose only property, preparePayment, is
 * mandatory. Reading fails with unexpectedNull when the key holds JSON null, and with
 * missingProperty when the key never appears. As a result, an empty object {} is rejected. The
 * nested value is read and written through the adapter that Moshi supplies for PreparePayment.
 */
package de.mineto.app.repository.shop.payment.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemotePaymentPreparationResponse_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemotePaymentPreparationResponse.Data>() {
    private val options: JsonReader.Options = JsonReader.Options.of("preparePayment")

    private val preparePaymentAdapter = moshi.adapter<RemotePaymentPreparationResponse.Data.PreparePayment>(RemotePaymentPreparationResponse.Data.PreparePayment::class.java, emptySet(), "preparePayment")

    override fun toJson(writer: JsonWriter, value_: RemotePaymentPreparationResponse.Data?) = writeData(writer, value_)

    override fun fromJson(reader: JsonReader): RemotePaymentPreparationResponse.Data {
        reader.beginObject()

        var preparePayment: RemotePaymentPreparationResponse.Data.PreparePayment? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Other keys are skipped, so extra server fields do not break parsing.
                    reader.skipValue()
                    continue
                }

                // If the key repeats, the later value replaces the earlier one; a null at any
                // occurrence throws immediately.
                0 -> preparePayment = preparePaymentAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("preparePayment", "preparePayment", reader)
            }
        }
        reader.endObject()

        // After endObject, a null here can only mean the key never appeared, because an explicit
        // null has already thrown.
        return RemotePaymentPreparationResponse.Data(
            preparePayment= preparePayment
                ?: throw Util.missingProperty("preparePayment", "preparePayment", reader)
        )
    }

    /**
     * A null Data throws instead of being written; callers who want null output must wrap the
     * adapter with nullSafe().
     */
    fun writeData(writer: JsonWriter, value_: RemotePaymentPreparationResponse.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("preparePayment")
        preparePaymentAdapter.toJson(writer, value_.preparePayment)
        writer.endObject()
    }

    /**
     * 59 = 21 for the prefix + 37 for the name + 1 for the parenthesis.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(")
        append("RemotePaymentPreparationResponse.Data")
        append(')')
    }
}
