/*
 * Converts RemotePaymentPreparationResponse.Data.PreparePayment, which carries a single optional
 * redirectData. Unlike the Data adapter, no key here is required. An object whose key is missing,
 * null, or accompanied only by unknown keys yields a PreparePayment with a null redirectData.
 * RedirectData itself is handled by the adapter that Moshi resolves for it.
 */
package de.mineto.app.repository.shop.payment.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePaymentPreparationResponse_Data_PreparePaymentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemotePaymentPreparationResponse.Data.PreparePayment>() {
    private val options: JsonReader.Options = JsonReader.Options.of("redirectData")

    private val nullableRedirectDataAdapter = moshi.adapter<RemotePaymentPreparationResponse.Data.PreparePayment.RedirectData?>(
        RemotePaymentPreparationResponse.Data.PreparePayment.RedirectData::class.java,
        emptySet(),
        "redirectData"
    )

    override fun toJson(writer: JsonWriter, value_: RemotePaymentPreparationResponse.Data.PreparePayment?) = writePreparePayment(writer, value_)

    override fun fromJson(reader: JsonReader): RemotePaymentPreparationResponse.Data.PreparePayment {
        reader.beginObject()

        var redirectData: RemotePaymentPreparationResponse.Data.PreparePayment.RedirectData? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Other keys are skipped, so extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                // A repeated key overwrites the earlier value, and an explicit null is accepted.
                0 -> redirectData = nullableRedirectDataAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // Passed positionally; it is null when the key was absent or JSON null.
        return RemotePaymentPreparationResponse.Data.PreparePayment(
            redirectData
        )
    }

    /**
     * Writes redirectData even when it is null, through the nullable adapter; only a null
     * PreparePayment throws.
     */
    fun writePreparePayment(writer: JsonWriter, value_: RemotePaymentPreparationResponse.Data.PreparePayment?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("redirectData")
        nullableRedirectDataAdapter.toJson(writer, value_.redirectData)
        writer.endObject()
    }

    /**
     * 74 = 21 for the prefix + 52 for the name + 1 for the parenthesis.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(74) {
        append("GeneratedJsonAdapter(")
        append("RemotePaymentPreparationResponse.Data.PreparePayment")
        append(')')
    }
}
