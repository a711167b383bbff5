/*
 * Converts RemoteShopOrderDetailCoupon, which has three required string fields, to and from a JSON
 * object through one shared String adapter. The output order is fixed as type, ean, text. The
 * input order is free, unknown names are skipped, and the object is built only once the closing
 * brace has been read.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteShopOrderDetailCouponJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteShopOrderDetailCoupon>() {

  /**
   * Indexes 0, 1 and 2 here select the matching when branch in fromJson, so the name "ean" yields
   * 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "ean", "text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  override fun toJson(writer: JsonWriter, value_: RemoteShopOrderDetailCoupon?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("ean")
    stringAdapter.toJson(writer, value_.ean)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RemoteShopOrderDetailCoupon {
    var type: String? = null
    var ean: String? = null
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A null value throws here, and a missing one throws at construction below. A repeated name
      // keeps the later value.
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        1 -> ean = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ean", "ean", reader)
        2 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteShopOrderDetailCoupon(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        ean = ean ?: throw Util.missingProperty("ean", "ean", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader)
    )
  }

  /**
   * 49 is 21 prefix characters plus 27 for the type name plus 1 closing parenthesis, which is the
   * exact label length.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("RemoteShopOrderDetailCoupon").append(')')
  }
}
