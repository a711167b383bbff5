/*
 * Reads and writes the JSON envelope of a shop filters response, an object with an optional "data"
 * object and an optional "errors" array. fromJson walks the object's names once and hands each
 * known value to a nested adapter from the Moshi instance, then builds the response at the end.
 * toJson writes both names in a fixed order, data first.
 */
package de.mineto.app.repository.shop.search.remote.model

import de.mineto.app.remote.response.RemoteGatewayError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteShopFiltersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteShopFiltersResponse>() {
    /**
     * selectName returns the position of a name in this list, so the when branches 0 and 1 in
     * fromJson rely on this order; reordering the names would swap the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

    private val nullableDataAdapter: JsonAdapter<RemoteShopFiltersResponse.Data?> =
            moshi.adapter<RemoteShopFiltersResponse.Data>(RemoteShopFiltersResponse.Data::class.java, emptySet(), "data")

    private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
            moshi.adapter<List<RemoteGatewayError>>(Types.newParameterizedType(List::class.java,
                    RemoteGatewayError::class.java), emptySet(), "errors")

    /**
     * The capacity 47 is the exact length: a 21-character prefix, the 25-character type name and
     * one closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("RemoteShopFiltersResponse").append(')') }

    override fun fromJson(reader: JsonReader): RemoteShopFiltersResponse {
        var data: RemoteShopFiltersResponse.Data? = null
        var errors: List<RemoteGatewayError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Both fields are nullable, so an absent key and an explicit null both leave null,
                // and a repeated key keeps its last value.
                0 -> data = nullableDataAdapter.fromJson(reader)
                1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteShopFiltersResponse(data, errors)
    }

    override fun toJson(writer: JsonWriter, value_: RemoteShopFiltersResponse?) {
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
