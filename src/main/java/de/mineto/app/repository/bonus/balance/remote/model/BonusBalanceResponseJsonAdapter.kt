/*
 * Converts a bonus balance response to and from a JSON object with the keys "data" and "errors",
 * passing each value to an adapter taken from the Moshi instance at construction. Reading accepts
 * the keys in any order and skips unknown keys. Either field is left null when its key is absent
 * or null, so an object holding only "errors" still parses. Writing always emits both keys in the
 * fixed order data, then errors.
 */
package de.mineto.app.repository.bonus.balance.remote.model

import de.mineto.app.remote.response.RemoteGatewayError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class BonusBalanceResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<BonusBalanceResponse>() {

    override fun fromJson(reader: JsonReader): BonusBalanceResponse {
        reader.beginObject()

        var tmpData: BonusBalanceResponse.Data? = null
        var tmpErrors: List<RemoteGatewayError>? = null

        while (reader.hasNext()) {
            // selectName returns the key's index in options (0 for "data", 1 for "errors") or -1
            // for any other key; a repeated key is read again and its last value wins.
            when (reader.selectName(options)) {
                0 -> tmpData = nullableDataAdapter.fromJson(reader)
                1 -> tmpErrors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return BonusBalanceResponse(
                data = tmpData,
                errors = tmpErrors
        )
    }

    override fun toJson(writer: JsonWriter, value_: BonusBalanceResponse?) {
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

    override fun toString(): String {
        // 42 is the exact length of the result: 21 characters of prefix, 20 of type name and one
        // closing parenthesis.
        val sb = StringBuilder(42)
        sb.append("GeneratedJsonAdapter(").append("BonusBalanceResponse").append(')')
        return sb.toString()
    }

    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

    private val nullableDataAdapter: JsonAdapter<BonusBalanceResponse.Data?> = moshi.adapter(BonusBalanceResponse.Data::class.java, emptySet(), "data")
    private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java), emptySet(), "errors")
}
