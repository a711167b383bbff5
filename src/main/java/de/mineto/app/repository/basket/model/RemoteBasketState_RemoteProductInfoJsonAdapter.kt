/*
 * Reads and writes one basket product entry, a listingId string and an integer count, as a JSON
 * object; RemoteBasketStateJsonAdapter reaches it through the products list adapter it requests
 * from Moshi. Both fields are required: fromJson rejects a JSON null at once, rejects a missing
 * key after the object is closed, and skips keys it does not know.
 */
package de.mineto.app.repository.basket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteBasketState_RemoteProductInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteBasketState.RemoteProductInfo>() {
  /**
   * The indices 0 and 1 that selectName returns follow this order, so the when branches below must
   * match it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("listingId", "count")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "listingId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  override fun fromJson(reader: JsonReader): RemoteBasketState.RemoteProductInfo {
    var listingId: String? = null
    var count: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> listingId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("listingId", "listingId", reader)
        1 -> count = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("count", "count", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only here, after endObject, so the order of keys in the JSON does not
    // matter; a repeated key keeps its last value.
    return RemoteBasketState.RemoteProductInfo(
        listingId = listingId ?: throw Util.missingProperty("listingId", "listingId", reader),
        count = count ?: throw Util.missingProperty("count", "count", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteBasketState.RemoteProductInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("listingId")
    stringAdapter.toJson(writer, value_.listingId)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.endObject()
  }

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("RemoteBasketState.RemoteProductInfo").append(')') }
}
