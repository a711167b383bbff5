/*
 * Converts RemotePaymentPreparationResponse.Data.PreparePayment.RedirectData, a map of body
 * parameters plus a method and a URL, all three required. Reading rejects an explicit JSON null
 * for any of them at once. After the object ends, it reports any key that never appeared as a
 * missing property. Writing emits the three keys in the same order as the option list.
 */
package de.mineto.app.repository.shop.payment.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemotePaymentPreparationResponse_Data_PreparePayment_RedirectDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemotePaymentPreparationResponse.Data.PreparePayment.RedirectData>() {
    /**
     * Indices 0 to 2, in this order, drive the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bodyParameters",
        "method",
        "url",
    )

    /**
     * Built from the parameterized type Map<String, String>, so both keys and values are read as
     * String.
     */
    private val mapOfStringStringAdapter = moshi.adapter<Map<String, String>?>(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
        emptySet(),
        "bodyParameters",
    )

    /**
     * Shared by method and url, which are both non-null strings.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "method")

    override fun toJson(writer: JsonWriter, value_: RemotePaymentPreparationResponse.Data.PreparePayment.RedirectData?) = writeRedirectData(writer, value_)

    override fun fromJson(reader: JsonReader): RemotePaymentPreparationResponse.Data.PreparePayment.RedirectData {
        reader.beginObject()

        var bodyParameters: Map<String, String>? = null
        var method: String? = null
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed and ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                // A null for any of the three properties fails here with unexpectedNull; a
                // repeated key simply overwrites the earlier value.
                0 -> bodyParameters = mapOfStringStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("bodyParameters", "bodyParameters", reader)

                1 -> method = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("method", "method", reader)

                2 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "url",
                    "url",
                    reader
                )
            }
        }
        reader.endObject()

        // Arguments are checked in order, so an object with only method set reports bodyParameters
        // as missing, not url.
        return RemotePaymentPreparationResponse.Data.PreparePayment.RedirectData(
            bodyParameters = bodyParameters
                ?: throw Util.missingProperty("bodyParameters", "bodyParameters", reader),
            method = method
                ?: throw Util.missingProperty("method", "method", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    /**
     * A null RedirectData throws instead of producing JSON null.
     */
    fun writeRedirectData(writer: JsonWriter, value_: RemotePaymentPreparationResponse.Data.PreparePayment.RedirectData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("bodyParameters")
        mapOfStringStringAdapter.toJson(writer, value_.bodyParameters)
        writer.name("method")
        stringAdapter.toJson(writer, value_.method)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    /**
     * 87 = 21 for the prefix + 65 for the name + 1 for the parenthesis.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(87) {
        append("GeneratedJsonAdapter(")
        append("RemotePaymentPreparationResponse.Data.PreparePayment.RedirectData")
        append(')')
    }
}
