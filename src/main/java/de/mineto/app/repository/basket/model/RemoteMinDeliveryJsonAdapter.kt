/*
 * Converts RemoteMinDelivery to and from a JSON object whose price and minimumOrderAmount are both
 * optional. Neither field causes an error when it is null or absent. Both start as null, and
 * unknown keys are skipped.
 */
package de.mineto.app.repository.basket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteMinDeliveryJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMinDelivery>() {
  private val options: JsonReader.Options = JsonReader.Options.of("price", "minimumOrderAmount")

  /**
   * Requested for the boxed Integer type so that it can return null for a JSON null; this one
   * adapter serves both fields.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "price")

  override fun fromJson(reader: JsonReader): RemoteMinDelivery {
    var price: Int? = null
    var minimumOrderAmount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> price = nullableIntAdapter.fromJson(reader)
        1 -> minimumOrderAmount = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field is nullable, so no missing-property checks are needed; an empty object {} yields
    // both values as null.
    return RemoteMinDelivery(
        price = price,
        minimumOrderAmount = minimumOrderAmount
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteMinDelivery?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("price")
    // Null values are written as JSON null, which the writer leaves out with their names unless it
    // serializes nulls.
    nullableIntAdapter.toJson(writer, value_.price)
    writer.name("minimumOrderAmount")
    nullableIntAdapter.toJson(writer, value_.minimumOrderAmount)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("RemoteMinDelivery").append(')') }
}
