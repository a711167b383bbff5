/*
 * Converts RemoteRequestedProductDetails to and from a JSON object with Moshi, using one string
 * adapter for all three properties. fromJson reads keys in any order into nullable locals and
 * rejects an explicit null at once. After the object closes, any key never seen makes it throw as
 * a missing property. toJson writes id, productName and imageUrl in that order.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteRequestedProductDetailsJsonAdapter(moshi: Moshi) :
  JsonAdapter<RemoteRequestedProductDetails>() {

  /**
   * Index in this list is what selectName returns, matching the when branches: id is 0,
   * productName is 1 and imageUrl is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "productName", "imageUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  override fun fromJson(reader: JsonReader): RemoteRequestedProductDetails {
    var id: String? = null
    var productName: String? = null
    var imageUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys (-1) are skipped with their values, and a repeated key overwrites the earlier
      // value.
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader)
          // A present but null id fails here as an unexpected null, not later as a missing
          // property.
          id ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          productName = stringAdapter.fromJson(reader)
          productName ?: throw Util.unexpectedNull("productName", "productName", reader)
        }
        2 -> {
          imageUrl = stringAdapter.fromJson(reader)
          imageUrl ?: throw Util.unexpectedNull("imageUrl", "imageUrl", reader)
        }
      }
    }
    reader.endObject()
    // Each required key that never appeared throws missingProperty, checked in
    // constructor-argument order.
    return RemoteRequestedProductDetails(
        id ?: throw Util.missingProperty("id", "id", reader),
        productName ?: throw Util.missingProperty("productName", "productName", reader),
        imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteRequestedProductDetails?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("productName")
    stringAdapter.toJson(writer, value.productName)
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value.imageUrl)
    writer.endObject()
  }

  override fun toString(): String {
    // 51 is the exact result length: a 21-character prefix, the 29-character type name and a
    // closing parenthesis.
    return buildString(51) {
      append("GeneratedJsonAdapter(").append("RemoteRequestedProductDetails").append(')') }
  }
}
