/*
 * Converts RemoteCheckoutCoupon to and from a JSON object with Moshi, using a single string
 * adapter for all three keys. fromJson fills code, description and type in whatever order they
 * arrive, skips unknown keys and builds the coupon after endObject. toJson writes them back in the
 * order code, description, type.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteCheckoutCouponJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteCheckoutCoupon>() {
  /**
   * This order fixes selectName's results: 0 for code, 1 for description and 2 for type.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "description", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  override fun fromJson(reader: JsonReader): RemoteCheckoutCoupon {
    reader.beginObject()
    var code: String? = null
    var description: String? = null
    var type: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any of the three fields aborts parsing immediately.
          code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        }
        1 -> {
          description = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("description", "description", reader)
        }
        2 -> {
          type = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("type", "type", reader)
        }
        -1 -> {
          // selectName gave -1, so this key and its value are discarded.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field whose key never appeared throws missingProperty here, and a repeated key keeps its
    // last value.
    return RemoteCheckoutCoupon(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        description = description ?: throw Util.missingProperty("description", "description",
        reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteCheckoutCoupon?) {
    // Refuses null, so nullSafe() is needed to write nullable coupons.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  /**
   * Capacity 42 is 21 for the prefix, 20 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RemoteCheckoutCoupon").append(')')
      }
}
