/*
 * Reads and writes RemoteLimitations as a JSON object with two optional integer keys. fromJson
 * collects each recognised key by its index and ignores unknown ones. It never fails for a missing
 * or null field. toJson writes both keys in a fixed order.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class RemoteLimitationsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteLimitations>() {
  /**
   * Index 0 is orderLimit and index 1 is lorneRexShare, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("orderLimit", "lorneRexShare")

  /**
   * A single boxed-Int adapter serves both fields, so either one may hold a JSON null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "orderLimit")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): RemoteLimitations {
    var orderLimit: Int? = null
    var lorneRexShare: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> orderLimit = nullableIntAdapter.fromJson(reader)
        1 -> lorneRexShare = nullableIntAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Neither field is checked for absence, so an empty object {} yields RemoteLimitations(null,
    // null).
    return RemoteLimitations(
        orderLimit = orderLimit,
        lorneRexShare = lorneRexShare
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: RemoteLimitations?) {
    if (value_ == null) {
      // Null input is refused instead of being written as a JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderLimit")
    nullableIntAdapter.toJson(writer, value_.orderLimit)
    writer.name("lorneRexShare")
    nullableIntAdapter.toJson(writer, value_.lorneRexShare)
    writer.endObject()
  }

  /**
   * The capacity of 39 equals 21 prefix characters, plus 17 for RemoteLimitations, plus the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("RemoteLimitations").append(')')
  }
}
