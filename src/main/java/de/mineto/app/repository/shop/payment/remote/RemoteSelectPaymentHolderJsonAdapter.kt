/*
 * Reads and writes the payment selection response, which carries only an optional list of gateway
 * errors. fromJson and writeSelectPaymentHolder, reached through toJson, each handle the single
 * "errors" key.
 */
package de.mineto.app.repository.shop.payment.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import de.mineto.app.remote.response.RemoteGatewayError

class RemoteSelectPaymentHolderJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteSelectPaymentHolder>() {

    private val options = JsonReader.Options.of(
        "errors"
    )

    /**
     * The parameterized List type lets Moshi resolve an element adapter for RemoteGatewayError.
     */
    private val nullableListOfRemoteGatewayErrorAdapter = moshi.adapter<List<RemoteGatewayError>?>(
        Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java),
        emptySet(),
        "errors"
    )

    override fun fromJson(reader: JsonReader): RemoteSelectPaymentHolder {
        var errors: List<RemoteGatewayError>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no missing-property check, so an absent key and a JSON null both leave
                // errors null.
                0 -> errors =
                    nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
                -1 -> {
                    // Keys other than errors are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteSelectPaymentHolder(
            errors = errors
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteSelectPaymentHolder?) {
        writeSelectPaymentHolder(writer, value_)
    }

    fun writeSelectPaymentHolder(writer: JsonWriter, value_: RemoteSelectPaymentHolder?) {
        // A null holder throws, but a null errors list is still passed to the nullable list
        // adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }

    override fun toString(): String {
        // 47 matches the length of the built name: 21 + 25 + 1.
        return buildString(47) {
            append("GeneratedJsonAdapter(").append("RemoteSelectPaymentHolder").append(')')
        }
    }
}
