/*
 * Reads and writes the create-favorites-list gateway reply, an object whose "data" and "errors"
 * members are both optional. Parsing makes a single pass, sends each known key to its delegate
 * adapter, discards unknown keys, and then builds the response from whatever was seen. Serialising
 * writes both keys in the same order. Checking the nested Data and the error entries is left to
 * the delegates.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.remote.response.RemoteGatewayError

/**
 * Moshi-style JsonAdapter for [RemoteCreateFavoritesListResponse].
 *
 * Converts a RemoteCreateFavoritesListResponse instance to/from JSON.
 */
class RemoteCreateFavoritesListResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteCreateFavoritesListResponse>() {
  /**
   * Position matters: selectName yields 0 for "data" and 1 for "errors", which is what the when in
   * fromJson branches on. Unknown keys give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

  private val nullableDataAdapter: JsonAdapter<RemoteCreateFavoritesListResponse.Data?> =
      moshi.adapter(RemoteCreateFavoritesListResponse.Data::class.java, emptySet(), "data")

  private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteGatewayError::class.java), emptySet(), "errors")

  override fun toJson(writer: JsonWriter, value: RemoteCreateFavoritesListResponse?) {
    writeValue(writer, value)
  }

  override fun fromJson(reader: JsonReader): RemoteCreateFavoritesListResponse {
    var data: RemoteCreateFavoritesListResponse.Data? = null
    var errors: List<RemoteGatewayError>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = nullableDataAdapter.fromJson(reader)
        1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteCreateFavoritesListResponse(
        data = data,
        errors = errors
    )
  }

  /**
   * Throws NullPointerException on a null value. A non-null value always produces both keys, and
   * null members are written through their adapters.
   */
  fun writeValue(writer: JsonWriter, value: RemoteCreateFavoritesListResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableDataAdapter.toJson(writer, value.data)
    writer.name("errors")
    nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value.errors)
    writer.endObject()
  }

  override fun toString(): String {
    // 55 is the exact length: 21 for "GeneratedJsonAdapter(", 33 for
    // "RemoteCreateFavoritesListResponse" and 1 for ')'.
    return buildString(55) {
      append("GeneratedJsonAdapter(").append("RemoteCreateFavoritesListResponse")
          .append(')')
    }
  }
}
