package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.remote.response.RemoteGatewayError

/**
 * Converts RemotePurchasedProductsResponse to and from a JSON object with the keys "data" and
 * "errors". Both values are optional, so fromJson never throws for a missing or null key: a body
 * carrying only errors, or neither key, still parses. Nested parsing is delegated to the Data
 * adapter and a RemoteGatewayError list adapter, both obtained from Moshi at construction. toJson
 * writes both keys in fixed order.
 */
class RemotePurchasedProductsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemotePurchasedProductsResponse>() {
    /**
     * Index 0 is "data" and index 1 is "errors", matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")
    private val nullableDataAdapter: JsonAdapter<RemotePurchasedProductsResponse.Data?> = moshi.adapter<RemotePurchasedProductsResponse.Data>(
            RemotePurchasedProductsResponse.Data::class.java, emptySet(), "data")
    private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java), emptySet(), "errors")

    override fun fromJson(reader: JsonReader): RemotePurchasedProductsResponse {
        var _data: RemotePurchasedProductsResponse.Data? = null
        var errors: List<RemoteGatewayError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A null or absent "data" leaves _data null; a non-null object is parsed by the
                // Data adapter.
                0 -> _data = this.nullableDataAdapter.fromJson(reader)

                1 -> errors = this.nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"errors":[...]} produces data = null with the parsed error list, and {}
        // produces both null.
        return RemotePurchasedProductsResponse(_data, errors)
    }

    override fun toJson(writer: JsonWriter, value_: RemotePurchasedProductsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // Both keys are written even when their values are null.
        this.nullableDataAdapter.toJson(writer, value_.data)
        writer.name("errors")
        this.nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(53).append("GeneratedJsonAdapter(").append("RemotePurchasedProductsResponse").append(')').toString()
    }
}
