/*
 * Converts RemoteProducts to and from JSON by delegating each of its three fields to a Moshi
 * adapter for that field's type. fromJson keeps each recognized value in a local as its key
 * arrives, so keys may come in any order, and builds the object after the closing brace. toJson
 * writes pagination, search and products in that fixed order.
 */
package de.mineto.app.repository.shop.common.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RemoteProductsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteProducts>() {
  /**
   * selectName returns the index in this list, so pagination is 0, search 1 and products 2 in the
   * when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pagination", "search",
      "products")

  private val remoteProductPaginationAdapter: JsonAdapter<RemoteProductPagination> =
      moshi.adapter(RemoteProductPagination::class.java, emptySet(), "pagination")

  private val remoteProductSearchAdapter: JsonAdapter<RemoteProductSearch> =
      moshi.adapter(RemoteProductSearch::class.java, emptySet(), "search")

  private val listOfRemoteProductAdapter: JsonAdapter<List<RemoteProduct>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteProduct::class.java),
      emptySet(), "products")

  /**
   * 36 is the result's exact length: 21 prefix characters, 14 for the class name and one
   * parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RemoteProducts").append(')') }

  override fun fromJson(reader: JsonReader): RemoteProducts {
    var pagination: RemoteProductPagination? = null
    var search: RemoteProductSearch? = null
    var products: List<RemoteProduct>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null fails here at once. A repeated key just overwrites the earlier
            // value, since the local is reassigned.
            pagination = remoteProductPaginationAdapter.fromJson(reader) ?: throw unexpectedNull("pagination", "pagination", reader)
            
        }
        1 -> {
            search = remoteProductSearchAdapter.fromJson(reader) ?: throw unexpectedNull("search", "search", reader)
            
        }
        2 -> {
            products = listOfRemoteProductAdapter.fromJson(reader) ?: throw unexpectedNull("products", "products", reader)
            
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null and throws here, so a partial object is
    // never returned.
    return RemoteProducts(
        pagination = pagination ?: throw missingProperty("pagination", "pagination", reader),
        search = search ?: throw missingProperty("search", "search", reader),
        products = products ?: throw missingProperty("products", "products", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteProducts?) {
    if (value == null) {
      // A null root is rejected; the message points to nullSafe wrapping as the way to write null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pagination")
    remoteProductPaginationAdapter.toJson(writer, value.pagination)
    writer.name("search")
    remoteProductSearchAdapter.toJson(writer, value.search)
    writer.name("products")
    listOfRemoteProductAdapter.toJson(writer, value.products)
    writer.endObject()
  }
}
