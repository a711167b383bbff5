/*
 * Converts RemoteDiscount to and from a JSON object through Moshi. fromJson scans names in any
 * order and stores each value in a local nullable variable. It skips unknown names and builds the
 * object only after the closing brace, so a missing required field is found at the end. toJson
 * writes the three names in a fixed order.
 */
package de.mineto.app.repository.shop.common.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteDiscountJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteDiscount>() {
  /**
   * The position of each name here is the index selectName returns, so reordering this list breaks
   * the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("regularPrice", "discountRate",
      "expiration")

  /**
   * One adapter serves both required fields; a JSON null comes back as null and is turned into an
   * error by the caller.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "regularPrice")

  /**
   * Keeps a JSON null for expiration as null instead of rejecting it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "expiration")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RemoteDiscount").append(')')
    }

  override fun fromJson(reader: JsonReader): RemoteDiscount {
    var regularPrice: String? = null
    var discountRate: String? = null
    var expiration: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A key present with a null value fails here at once, while a key that never appears fails
        // later as a missing property; a repeated key simply overwrites the earlier value.
        0 -> regularPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("regularPrice",
            "regularPrice", reader)
        1 -> discountRate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountRate",
            "discountRate", reader)
        2 -> expiration = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discards the whole value, nested objects or arrays included, so the reader stays
          // aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // For {"regularPrice":"9.99","expiration":null}, discountRate is still null here, so
    // missingProperty is thrown for it and no object is built.
    return RemoteDiscount(
        regularPrice = regularPrice ?: throw Util.missingProperty("regularPrice", "regularPrice", reader),
        discountRate = discountRate ?: throw Util.missingProperty("discountRate", "discountRate", reader),
        expiration = expiration
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteDiscount?) {

    // A null value is refused outright; callers that must write null need the nullSafe wrapper the
    // message names.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("regularPrice")
    stringAdapter.toJson(writer, value_.regularPrice)
    writer.name("discountRate")
    stringAdapter.toJson(writer, value_.discountRate)
    writer.name("expiration")
    nullableStringAdapter.toJson(writer, value_.expiration)
    writer.endObject()
  }
}
