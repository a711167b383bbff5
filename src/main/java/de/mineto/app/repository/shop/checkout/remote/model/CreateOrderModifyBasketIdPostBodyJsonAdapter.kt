/*
 * Reads and writes the JSON body {"orderId": ...} for CreateOrderModifyBasketIdPostBody using
 * Moshi. fromJson accepts the single key "orderId", skips any other key, and fails if "orderId" is
 * null or absent. toJson always writes exactly that one key and rejects a null value instead of
 * writing JSON null.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateOrderModifyBasketIdPostBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreateOrderModifyBasketIdPostBody>() {
  /**
   * selectName returns 0 for "orderId" and -1 for any other key, which drives the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("orderId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "orderId")

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("CreateOrderModifyBasketIdPostBody").append(')') }

  override fun fromJson(reader: JsonReader): CreateOrderModifyBasketIdPostBody {
    var orderId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated "orderId" key overwrites the earlier value, so {"orderId":"a","orderId":"b"}
        // yields "b".
        0 -> orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId",
            "orderId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Runs only after the whole object is read, so a missing "orderId" is reported here rather
    // than inside the loop.
    return CreateOrderModifyBasketIdPostBody(
        orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CreateOrderModifyBasketIdPostBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderId")
    stringAdapter.toJson(writer, value_.orderId)
    writer.endObject()
  }
}
