/*
 * Converts the order object of a create-order response, whose only content is the string orderId,
 * to and from RemoteCreateOrderResponse.Data.Order. fromJson scans the object, skipping unknown
 * keys, and builds the Order only after the closing brace; toJson writes the single key.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteCreateOrderResponse_Data_OrderJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteCreateOrderResponse.Data.Order>() {
  private val options: JsonReader.Options = JsonReader.Options.of("orderId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "orderId")

  override fun toString(): String = "GeneratedJsonAdapter(" + "RemoteCreateOrderResponse.Data.Order" +
      ")"

  override fun fromJson(reader: JsonReader): RemoteCreateOrderResponse.Data.Order {
    var orderId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An orderId that is JSON null throws here; any non-null string is taken without further
        // checks on its content.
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
    // A response object lacking orderId entirely fails here with a missingProperty error that
    // names orderId.
    return RemoteCreateOrderResponse.Data.Order(
        orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteCreateOrderResponse.Data.Order?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderId")
    stringAdapter.toJson(writer, value_.orderId)
    writer.endObject()
  }
}
