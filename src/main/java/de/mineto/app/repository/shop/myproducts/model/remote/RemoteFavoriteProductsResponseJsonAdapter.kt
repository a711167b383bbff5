/*
 * Converts the favorites gateway response envelope to and from JSON. fromJson routes "data" to the
 * Data adapter and "errors" to a List<RemoteGatewayError> adapter, both fetched from Moshi at
 * construction. It skips unknown keys and requires neither field, so either one stays null when
 * its key is missing or null. toJson names both keys in a fixed order, data first, then errors.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import de.mineto.app.remote.response.RemoteGatewayError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteFavoriteProductsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteFavoriteProductsResponse>() {
    /**
     * Index 0 fills data and index 1 fills errors; any other key yields -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

    private val nullableDataAdapter: JsonAdapter<RemoteFavoriteProductsResponse.Data> =
        moshi.adapter(RemoteFavoriteProductsResponse.Data::class.java, emptySet(), "data")

    private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java),
            emptySet(), "errors")

    override fun toString(): String = "GeneratedJsonAdapter(RemoteFavoriteProductsResponse)"

    override fun fromJson(reader: JsonReader): RemoteFavoriteProductsResponse {
        var data: RemoteFavoriteProductsResponse.Data? = null
        var errors: List<RemoteGatewayError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check, so a response carrying only errors still decodes, with
                // data left null.
                0 -> data = nullableDataAdapter.fromJson(reader)
                1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Nothing is required at this level, so an empty object {} yields a response with both
        // fields null.
        return RemoteFavoriteProductsResponse(data, errors)
    }

    override fun toJson(writer: JsonWriter, value_: RemoteFavoriteProductsResponse?) {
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
}
