/*
 * Converts RemoteShopOrderDetailArticle to and from a JSON object. One String adapter is shared by
 * the three text fields and one Int adapter by the three numeric ones. toJson writes all six names
 * in a fixed order. fromJson reads the names in any order into nullable locals, then builds the
 * article only if every field was seen with a non-null value.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteShopOrderDetailArticleJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteShopOrderDetailArticle>() {

  /**
   * Positions here are the when branch numbers in fromJson, so quantity is 2 and imageUrl is 5.
   * Reordering this list without also changing the branches would assign values to the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "price", "quantity",
      "totalPrice", "productId", "imageUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "price")

  override fun toJson(writer: JsonWriter, value_: RemoteShopOrderDetailArticle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("price")
    intAdapter.toJson(writer, value_.price)
    writer.name("quantity")
    intAdapter.toJson(writer, value_.quantity)
    writer.name("totalPrice")
    intAdapter.toJson(writer, value_.totalPrice)
    writer.name("productId")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RemoteShopOrderDetailArticle {
    var title: String? = null
    var price: Int? = null
    var quantity: Int? = null
    var totalPrice: Int? = null
    var productId: String? = null
    var imageUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A name that is not in options gives -1, so its name and its whole value are skipped. A
      // duplicate name keeps the last value, and a JSON null throws right away.
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        1 -> price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
        2 -> quantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity", "quantity", reader)
        3 -> totalPrice = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPrice", "totalPrice", reader)
        4 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "productId", reader)
        5 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "imageUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The checks run only after the whole object has been read, so an object that lacks price
    // fails even when every other field is valid.
    reader.endObject()
    return RemoteShopOrderDetailArticle(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader),
        quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
        totalPrice = totalPrice ?: throw Util.missingProperty("totalPrice", "totalPrice", reader),
        productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
        imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader)
    )
  }

  /**
   * The capacity 50 equals the label length: 21 for the prefix, 28 for the type name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("RemoteShopOrderDetailArticle").append(')')
  }
}
