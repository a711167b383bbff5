/*
 * Maps the relationships object, whose only member is a required product group, to and from JSON.
 * Any other member name is skipped, and a null or absent group makes parsing fail.
 */
package de.mineto.app.repository.shop.detail.remote.model

import de.mineto.app.repository.shop.detail.remote.model.RemoteProductQueryResponse.ProductGroup
import de.mineto.app.repository.shop.detail.remote.model.RemoteProductQueryResponse.ProductRelationships
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteProductQueryResponse_ProductRelationshipsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductRelationships>() {
  /**
   * Holds the single known name, so selectName returns 0 for "group" and -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("group")

  private val productGroupAdapter: JsonAdapter<ProductGroup> =
      moshi.adapter(ProductGroup::class.java, emptySet(), "group")

  override fun toString(): String {
    return "GeneratedJsonAdapter(RemoteProductQueryResponse.ProductRelationships)"
  }

  override fun fromJson(reader: JsonReader): ProductRelationships {
    reader.beginObject()
    var group: ProductGroup? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null group fails at once with unexpectedNull.
          group = productGroupAdapter.fromJson(reader)
          if (group == null) {
            throw Util.unexpectedNull("group", "group", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value lets unknown members of any shape pass through.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Input such as {} or {"other":1} reaches this point with group still null and throws
    // missingProperty.
    if (group == null) {
      throw Util.missingProperty("group", "group", reader)
    }
    return ProductRelationships(
        group = group
    )
  }

  /**
   * Refuses a null value, then writes the group through the same delegate that reads it.
   */
  override fun toJson(writer: JsonWriter, value_: ProductRelationships?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("group")
    productGroupAdapter.toJson(writer, value_.group)
    writer.endObject()
  }
}
