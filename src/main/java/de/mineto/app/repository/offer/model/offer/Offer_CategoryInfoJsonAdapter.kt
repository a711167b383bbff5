/*
 * Converts Offer.CategoryInfo to and from a two-field JSON object using Moshi's Int and String
 * adapters. toJson writes categoryPosition and then categoryTitle. fromJson accepts them in any
 * order, skips unknown names, and throws if either is null or absent. Neither property has a
 * default, so no mask or reflective constructor is involved.
 */
package de.mineto.app.repository.offer.model.offer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class Offer_CategoryInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Offer.CategoryInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("categoryPosition",
      "categoryTitle")

  /**
   * Requesting Int yields an adapter for a possibly null boxed value, which is why fromJson checks
   * for null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "categoryPosition")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "categoryTitle")

  override fun toJson(writer: JsonWriter, value_: Offer.CategoryInfo?) {
    // A null value is rejected; wrap the adapter with nullSafe to write nulls.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("categoryPosition")
    intAdapter.toJson(writer, value_.categoryPosition)
    writer.name("categoryTitle")
    stringAdapter.toJson(writer, value_.categoryTitle)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): Offer.CategoryInfo {
    var categoryPosition: Int? = null
    var categoryTitle: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for the position fails here rather than becoming zero.
        0 -> categoryPosition = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("categoryPosition", "categoryPosition", reader)
        1 -> categoryTitle = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("categoryTitle", "categoryTitle", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both properties are required, so the constructor is called directly. A missing name fails
    // with missingProperty, naming the field.
    return Offer.CategoryInfo(
        categoryPosition = categoryPosition ?: throw Util.missingProperty("categoryPosition",
            "categoryPosition", reader),
        categoryTitle = categoryTitle ?: throw Util.missingProperty("categoryTitle",
            "categoryTitle", reader)
    )
  }

  /**
   * The capacity of 40 matches the length of "GeneratedJsonAdapter(Offer.CategoryInfo)".
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("Offer.CategoryInfo").append(')')
  }
}
