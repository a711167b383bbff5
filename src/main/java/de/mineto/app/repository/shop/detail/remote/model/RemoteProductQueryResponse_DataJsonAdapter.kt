/*
 * Converts RemoteProductQueryResponse.Data to and from JSON. The object holds an optional product
 * list and an optional group list. The JSON key for the products property is product when reading
 * and when writing, so the two directions stay symmetric. Both lists may be null or absent, and
 * unknown keys are skipped.
 */
package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteProductQueryResponse_DataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteProductQueryResponse.Data>() {
  /**
   * Index 0 is the singular key product, which fills the products property; index 1 is groups.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("product", "groups")

  /**
   * The name passed here is not a JSON key. Keys come from options, where this property's key is
   * product.
   */
  private val nullableListOfProductAdapter: JsonAdapter<List<RemoteProductQueryResponse.Product>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteProductQueryResponse.Product::class.java), emptySet(), "products")

  private val nullableListOfGroupAdapter: JsonAdapter<List<RemoteProductQueryResponse.Group>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteProductQueryResponse.Group::class.java), emptySet(), "groups")

  /**
   * 53 is the exact length: 21 prefix characters, 31 for the dotted type name and one parenthesis.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("RemoteProductQueryResponse.Data").append(')') }

  override fun fromJson(reader: JsonReader): RemoteProductQueryResponse.Data {
    var products: List<RemoteProductQueryResponse.Product>? = null
    var groups: List<RemoteProductQueryResponse.Group>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            products = nullableListOfProductAdapter.fromJson(reader)
            
        }
        1 -> {
            groups = nullableListOfGroupAdapter.fromJson(reader)
            
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} yields Data with both lists null.
    return RemoteProductQueryResponse.Data(
        products = products,
        groups = groups
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteProductQueryResponse.Data?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The singular key matches options, so a value written here is read back into products.
    writer.name("product")
    nullableListOfProductAdapter.toJson(writer, value.products)
    writer.name("groups")
    nullableListOfGroupAdapter.toJson(writer, value.groups)
    writer.endObject()
  }
}
