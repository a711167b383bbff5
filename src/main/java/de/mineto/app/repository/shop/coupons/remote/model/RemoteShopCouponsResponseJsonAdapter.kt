/*
 * Reads and writes the top-level coupons response object. Its data member is decoded with Moshi's
 * adapter for RemoteShopCouponsData, and its errors member as a List of RemoteGatewayError through
 * a parameterized type. Both members are optional: fromJson leaves either one null when its key is
 * absent and skips any other key. toJson always emits both keys, in the order data, errors.
 */
package de.mineto.app.repository.shop.coupons.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.remote.response.RemoteGatewayError

/**
 * A `JsonAdapter` for [RemoteShopCouponsResponse] with Moshi.
 */
internal class RemoteShopCouponsResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoteShopCouponsResponse>() {
    /**
     * The order of names here fixes what selectName returns: 0 for data, 1 for errors and -1 for
     * anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

    private val nullableRemoteShopCouponsDataAdapter: JsonAdapter<RemoteShopCouponsData?> =
            moshi.adapter(RemoteShopCouponsData::class.java, emptySet(), "data")

    /**
     * Types.newParameterizedType builds List<RemoteGatewayError> at runtime, since
     * List::class.java alone carries no element type from which Moshi could choose the element
     * adapter.
     */
    private val nullableListOfRemoteGatewayErrorAdapter:
            JsonAdapter<List<RemoteGatewayError>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java), emptySet(),
            "errors")

    public override fun toString(): String = "GeneratedJsonAdapter(RemoteShopCouponsResponse)"

    public override fun fromJson(reader: JsonReader): RemoteShopCouponsResponse {
        reader.beginObject()
        var data: RemoteShopCouponsData? = null
        var errors: List<RemoteGatewayError>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableRemoteShopCouponsDataAdapter.fromJson(reader)
                }
                1 -> {
                    errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
                }
                else -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject after the loop consumes this object's closing brace, leaving the reader
        // positioned for whatever the caller reads next.
        reader.endObject()
        return RemoteShopCouponsResponse(
                data = data,
                errors = errors
        )
    }

    public override fun toJson(writer: JsonWriter, value_: RemoteShopCouponsResponse?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableRemoteShopCouponsDataAdapter.toJson(writer, value_.data)
        writer.name("errors")
        nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}
