/*
 * Converts RemotePaymentPreparationResponse, an envelope holding data and errors, to and from JSON
 * with Moshi. Both properties are nullable and optional, so reading never throws for a missing or
 * null key; such a property simply stays null. The caller must therefore check which of the two
 * was filled. Nested values go through whatever adapters Moshi resolves for Data and for a list of
 * RemoteGatewayError.
 */
package de.mineto.app.repository.shop.payment.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.remote.response.RemoteGatewayError

class RemotePaymentPreparationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemotePaymentPreparationResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

    private val nullableDataAdapter = moshi.adapter<RemotePaymentPreparationResponse.Data?>(RemotePaymentPreparationResponse.Data::class.java, emptySet(), "data")

    /**
     * The type is built as a parameterized List<RemoteGatewayError>, so each element is decoded as
     * a RemoteGatewayError.
     */
    private val nullableListOfRemoteGatewayErrorAdapter = moshi.adapter<List<RemoteGatewayError>?>(
        Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java),
        emptySet(),
        "errors"
    )

    override fun toJson(writer: JsonWriter, value_: RemotePaymentPreparationResponse?) = writeResponse(writer, value_)

    override fun fromJson(reader: JsonReader): RemotePaymentPreparationResponse {
        reader.beginObject()

        var data: RemotePaymentPreparationResponse.Data? = null
        var errors: List<RemoteGatewayError>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys are consumed and ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                // A repeated key overwrites the earlier value; a JSON null leaves data null
                // without an error.
                0 -> data = nullableDataAdapter.fromJson(reader)

                1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        return RemotePaymentPreparationResponse(
            data = data,
            errors = errors,
        )
    }

    /**
     * Both keys are always emitted, with null values passed to the nullable adapters; only a null
     * response object throws.
     */
    fun writeResponse(writer: JsonWriter, value_: RemotePaymentPreparationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        nullableDataAdapter.toJson(writer, value_.data)
        writer.name("errors")
        nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }

    /**
     * 54 = 21 for the prefix + 32 for the name + 1 for the parenthesis.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(")
        append("RemotePaymentPreparationResponse")
        append(')')
    }
}
