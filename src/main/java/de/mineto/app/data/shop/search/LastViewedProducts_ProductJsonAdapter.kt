/*
 * Converts LastViewedProducts.Product to and from a JSON object with productId, imageUrl and name.
 * fromJson collects the fields in nullable locals while keys arrive in any order. It then builds
 * the Product and fails if either required string never appeared, while name may be missing or
 * null. toJson writes the three keys in a fixed order and rejects a null Product.
 */
package de.mineto.app.data.shop.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class LastViewedProducts_ProductJsonAdapter(moshi: Moshi) :
    JsonAdapter<LastViewedProducts.Product>() {
  /**
   * The position of each name in this list is the index selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productId", "imageUrl",
      "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "productId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun toString(): String = "GeneratedJsonAdapter(" + "LastViewedProducts.Product" + ")"

  override fun fromJson(reader: JsonReader): LastViewedProducts.Product {
    var productId: String? = null
    var imageUrl: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field throws here, while an absent key is reported
        // after the loop by missingProperty.
        0 -> productId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("productId",
            "productId", reader)
        1 -> imageUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("imageUrl",
            "imageUrl", reader)
        // name accepts null, so a JSON null or a missing key leaves it null.
        2 -> name = nullableStringAdapter.fromJson(reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LastViewedProducts.Product(
        productId = productId ?: throw missingProperty("productId", "productId", reader),
        imageUrl = imageUrl ?: throw missingProperty("imageUrl", "imageUrl", reader),
        name = name
    )
  }

  override fun toJson(writer: JsonWriter, value: LastViewedProducts.Product?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    stringAdapter.toJson(writer, value.productId)
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value.imageUrl)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
