/*
 * Converts BonusBalanceActivationResponse to and from JSON with the keys "data" and "errors",
 * passing each value to an adapter obtained from Moshi at construction. Unlike the nested Data
 * adapters, this one requires neither key: both properties are nullable, so a missing or null key
 * leaves that property null. Writing always emits both keys in this order.
 */
package de.mineto.app.repository.bonus.balance.remote.model

import de.mineto.app.remote.response.RemoteGatewayError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

public class BonusBalanceActivationResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<BonusBalanceActivationResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

    private val dataAdapter: JsonAdapter<BonusBalanceActivationResponse.Data> =
        moshi.adapter(BonusBalanceActivationResponse.Data::class.java, emptySet(), "data")

    /**
     * Because errors is a List<RemoteGatewayError>, a parameterized type is built so that Moshi
     * can supply a list adapter that knows the element type.
     */
    private val errorsAdapter: JsonAdapter<List<RemoteGatewayError>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java),
            emptySet(), "errors")

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: BonusBalanceActivationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.name("errors")
        errorsAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): BonusBalanceActivationResponse {
        var data: BonusBalanceActivationResponse.Data? = null
        var errors: List<RemoteGatewayError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here, so {"data":null,"errors":[...]} yields a response
                // that carries only errors.
                0 -> data = dataAdapter.fromJson(reader)
                1 -> errors = errorsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    // Keys other than "data" and "errors" are skipped with their values.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} yields a response with both properties null, and nothing here
        // requires at least one of them to be set.
        return BonusBalanceActivationResponse(data, errors)
    }

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("BonusBalanceActivationResponse").append(')')
    }
}
