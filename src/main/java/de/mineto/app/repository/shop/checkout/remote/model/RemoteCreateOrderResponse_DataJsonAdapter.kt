/*
 * Converts the data member of a create-order response, a JSON object whose single required key
 * order is handed to the Order adapter taken from Moshi. fromJson ignores unknown keys and fails
 * when order is absent or null; toJson writes only that one key.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteCreateOrderResponse_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteCreateOrderResponse.Data>() {
  /**
   * Only index 0 exists, so every other key selects -1 and is skipped together with its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("order")

  private val orderAdapter: JsonAdapter<RemoteCreateOrderResponse.Data.Order> =
      moshi.adapter(RemoteCreateOrderResponse.Data.Order::class.java, emptySet(), "order")

  override fun toString(): String = "GeneratedJsonAdapter(" + "RemoteCreateOrderResponse.Data" +
      ")"

  override fun fromJson(reader: JsonReader): RemoteCreateOrderResponse.Data {
    var order: RemoteCreateOrderResponse.Data.Order? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null order throws here at once with unexpectedNull, while an absent order is caught
        // only after endObject, through missingProperty.
        0 -> order = orderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteCreateOrderResponse.Data(
        order = order ?: throw Util.missingProperty("order", "order", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteCreateOrderResponse.Data?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("order")
    orderAdapter.toJson(writer, value_.order)
    writer.endObject()
  }
}
