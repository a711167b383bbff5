/*
 * Reads and writes a BasketLineItemDeleteUpdate as an object holding only id. Action and listingId
 * are not written. On reading, they come from the subclass constructor, which sets
 * "deleteLineItem" and copies id into listingId.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BasketLineItemUpdate_BasketLineItemDeleteUpdateJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BasketLineItemUpdate.BasketLineItemDeleteUpdate>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Capacity 69 is the exact length of the resulting string.
   */
  override fun toString(): String = buildString(69) {
    append("GeneratedJsonAdapter(").append("BasketLineItemUpdate.BasketLineItemDeleteUpdate").append(')')
  }

  override fun fromJson(reader: JsonReader): BasketLineItemUpdate.BasketLineItemDeleteUpdate {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The id is required and must not be null: JSON null throws unexpectedNull here, and a
        // missing key throws missingProperty at construction. A repeated key keeps its last value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BasketLineItemUpdate.BasketLineItemDeleteUpdate(
      id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BasketLineItemUpdate.BasketLineItemDeleteUpdate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
