/*
 * Reads and writes BasketUpdateBody as a JSON object with an integer "version" and an "updates"
 * array. The list is handled by an adapter Moshi builds for List<BasketLineItemUpdate>, which
 * converts each element with the adapter Moshi resolves for that type. Reading requires both keys
 * with non-null values and ignores any others, while writing emits version first, then updates.
 */
package de.mineto.app.repository.basket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BasketUpdateBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BasketUpdateBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("version", "updates")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")

  /**
   * A parameterized type is needed because List::class.java alone carries no element type, so
   * Moshi could not tell how to convert each item.
   */
  private val listOfBasketLineItemUpdateAdapter: JsonAdapter<List<BasketLineItemUpdate>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BasketLineItemUpdate::class.java),
      emptySet(), "updates")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BasketUpdateBody").append(')') }

  override fun fromJson(reader: JsonReader): BasketUpdateBody {
    var version: Int? = null
    var updates: List<BasketLineItemUpdate>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is "version" and 1 is "updates", in the order given to options; -1 marks any other
      // key, which is skipped with its value.
      when (reader.selectName(options)) {
        0 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version",
            reader)
        1 -> updates = listOfBasketLineItemUpdateAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("updates", "updates", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its variable null, so missingProperty throws. For example,
    // {"version": 3} alone fails on "updates".
    return BasketUpdateBody(
        version = version ?: throw Util.missingProperty("version", "version", reader),
        updates = updates ?: throw Util.missingProperty("updates", "updates", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BasketUpdateBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("version")
    intAdapter.toJson(writer, value_.version)
    writer.name("updates")
    listOfBasketLineItemUpdateAdapter.toJson(writer, value_.updates)
    writer.endObject()
  }
}
