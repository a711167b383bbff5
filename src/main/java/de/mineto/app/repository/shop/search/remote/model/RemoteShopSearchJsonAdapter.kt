/*
 * Reads and writes the search response envelope, an object with optional "data" and "errors"
 * members. It follows the same steps as the filters envelope adapter but uses the search Data
 * type. fromJson walks the names once, passes each known value to a nested adapter from the Moshi
 * instance and builds RemoteShopSearch at the end. toJson writes data, then errors.
 */
package de.mineto.app.repository.shop.search.remote.model

import de.mineto.app.remote.response.RemoteGatewayError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteShopSearchJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteShopSearch>() {
    /**
     * selectName returns the position in this list, so the names and the when branches must stay
     * in the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

    private val nullableDataAdapter: JsonAdapter<RemoteShopSearch.Data?> =
            moshi.adapter<RemoteShopSearch.Data>(RemoteShopSearch.Data::class.java, emptySet(), "data")

    private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
            moshi.adapter<List<RemoteGatewayError>>(Types.newParameterizedType(List::class.java,
                    RemoteGatewayError::class.java), emptySet(), "errors")

    /**
     * The capacity 38 is the 21-character prefix, plus the 16-character type name, plus one
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("RemoteShopSearch").append(')') }

    override fun fromJson(reader: JsonReader): RemoteShopSearch {
        var data: RemoteShopSearch.Data? = null
        var errors: List<RemoteGatewayError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An absent or null "data" leaves null, and a duplicate key overwrites the earlier
                // value; the search Data adapter still rejects a missing products list inside it.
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
        return RemoteShopSearch(data, errors)
    }

    override fun toJson(writer: JsonWriter, value_: RemoteShopSearch?) {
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
