/*
 * Converts RemoteRemoveVoucherFromBasketResponse to and from JSON with Moshi. The payload and the
 * error list are handled by adapters taken once from the Moshi instance in the constructor.
 * Reading walks the object once, matching keys against a prebuilt options table and ignoring any
 * other key. Writing always emits both keys in a fixed order. Both properties are nullable, so
 * absent keys leave them null instead of failing.
 */
package de.mineto.app.repository.shop.vouchers.remote.model

import de.mineto.app.remote.response.RemoteGatewayError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteRemoveVoucherFromBasketResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteRemoveVoucherFromBasketResponse>() {
    /**
     * The index order here is what the when branches in fromJson rely on: 0 is data and 1 is
     * errors, so reordering this list without changing the branches would swap the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

    private val nullableRemoteRemoveVoucherFromBasketDataAdapter:
            JsonAdapter<RemoteRemoveVoucherFromBasketData?> =
        moshi.adapter(RemoteRemoveVoucherFromBasketData::class.java, emptySet(), "data")

    private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java),
                emptySet(), "errors")

    override fun toJson(writer: JsonWriter, value: RemoteRemoveVoucherFromBasketResponse?) {
        writeRemoteRemoveVoucherFromBasketResponse(writer, value)
    }


    /**
     * A key seen twice keeps its last value, and a key never seen leaves its property null, so {}
     * yields a response with both fields null.
     */
    override fun fromJson(reader: JsonReader): RemoteRemoveVoucherFromBasketResponse {
        var data: RemoteRemoveVoucherFromBasketData? = null
        var errors: List<RemoteGatewayError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = nullableRemoteRemoveVoucherFromBasketDataAdapter.fromJson(reader)
                1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
                -1 -> {
                    // selectName returned -1 for an unrecognised key, so the name and then its
                    // whole value must be skipped for the reader to land on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteRemoveVoucherFromBasketResponse(
                data = data,
                errors = errors
                )
    }

    fun writeRemoteRemoveVoucherFromBasketResponse(
        writer: JsonWriter,
        value: RemoteRemoveVoucherFromBasketResponse?
    ) {
        // A null top-level value is refused rather than written; callers that need JSON null must
        // wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableRemoteRemoveVoucherFromBasketDataAdapter.toJson(writer, value.data)
        writer.name("errors")
        nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value.errors)
        writer.endObject()
    }

    override fun toString(): String {
        // 59 is the exact length of the built string: 21 for the prefix, 37 for the class name and
        // 1 for the closing parenthesis.
        return StringBuilder(59)
            .append("GeneratedJsonAdapter(").append("RemoteRemoveVoucherFromBasketResponse")
            .append(')')
            .toString()
    }
}
