/*
 * Reads and writes BasketLineItemListing as an object with one required string id, skipping any
 * other keys.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BasketLineItemUpdate_BasketLineItemListingJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BasketLineItemUpdate.BasketLineItemListing>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Capacity 64 is the exact length of the resulting string.
   */
  override fun toString(): String = buildString(64) {
    append("GeneratedJsonAdapter(").append("BasketLineItemUpdate.BasketLineItemListing").append(')')
  }

  override fun fromJson(reader: JsonReader): BasketLineItemUpdate.BasketLineItemListing {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws at once, and a repeated id keeps its last value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} reaches here with id still null and throws missingProperty.
    return BasketLineItemUpdate.BasketLineItemListing(
      id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  /**
   * A null listing throws instead of being written, and wrapping the adapter with nullSafe() lets
   * nulls through.
   */
  override fun toJson(writer: JsonWriter, value_: BasketLineItemUpdate.BasketLineItemListing?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
