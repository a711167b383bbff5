/*
 * Converts BasketLineItemUpdate.BasketLineItemModifyUpdate to and from a JSON object with an "id"
 * string and a "quantity" integer. Each value goes through an adapter obtained from the Moshi
 * instance. Reading rejects null values and missing keys, and writing emits both keys in a fixed
 * order.
 */
package de.mineto.app.repository.basket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BasketLineItemUpdate_BasketLineItemModifyUpdateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BasketLineItemUpdate.BasketLineItemModifyUpdate>() {
  /**
   * The position of each name is the index selectName returns, so 0 means "id" and 1 means
   * "quantity". Reordering this list requires reordering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "quantity")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "quantity")

  override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("BasketLineItemUpdate.BasketLineItemModifyUpdate").append(')') }

  override fun fromJson(reader: JsonReader): BasketLineItemUpdate.BasketLineItemModifyUpdate {
    var id: String? = null
    var quantity: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Names outside the options give -1 and are skipped together with their values, so extra
      // keys are ignored rather than failing the read.
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, while an absent key is only detected after the
        // loop.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> quantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity",
            "quantity", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys must have appeared; if either variable is still null, missingProperty throws
    // instead of building the object.
    return BasketLineItemUpdate.BasketLineItemModifyUpdate(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BasketLineItemUpdate.BasketLineItemModifyUpdate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("quantity")
    intAdapter.toJson(writer, value_.quantity)
    writer.endObject()
  }
}
