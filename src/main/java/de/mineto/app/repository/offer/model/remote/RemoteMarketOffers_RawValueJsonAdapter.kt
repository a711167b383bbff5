/*
 * Converts RemoteMarketOffers.Category.Offer.RawValue objects to and from JSON objects with the
 * keys categoryTitle, priceAverage, flyerPage and nan, using one adapter per value type taken from
 * the given Moshi instance. fromJson reads the keys in any order into local variables and checks
 * the required ones only after the object closes. toJson writes all four names in a fixed order.
 */
package de.mineto.app.repository.offer.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteMarketOffers_RawValueJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteMarketOffers.Category.Offer.RawValue>() {
  /**
   * selectName returns the position in this list, so the order must match the branches in
   * fromJson: 0 categoryTitle, 1 priceAverage, 2 flyerPage, 3 nan.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("categoryTitle",
      "priceAverage", "flyerPage", "nan")

  /**
   * Shared by categoryTitle and nan, since both are strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "categoryTitle")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "priceAverage")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "flyerPage")

  override fun fromJson(reader: JsonReader): RemoteMarketOffers.Category.Offer.RawValue {
    var categoryTitle: String? = null
    var priceAverage: Double? = null
    var flyerPage: Int? = null
    var nan: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> categoryTitle = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("categoryTitle", "categoryTitle", reader)
        // A JSON null here is accepted and stored, and a missing key also leaves it null, so
        // neither case is an error.
        1 -> priceAverage = nullableDoubleAdapter.fromJson(reader)
        2 -> flyerPage = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("flyerPage", "flyerPage", reader)
        3 -> nan = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nan", "nan",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped as well, so the next selectName finds a key again instead of the
          // unknown key's value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key keeps its last value. A required key that never appeared fails here with its
    // name and the reader path; for example, an object with only categoryTitle and nan fails on
    // flyerPage.
    return RemoteMarketOffers.Category.Offer.RawValue(
        categoryTitle = categoryTitle ?: throw Util.missingProperty("categoryTitle",
            "categoryTitle", reader),
        priceAverage = priceAverage,
        flyerPage = flyerPage ?: throw Util.missingProperty("flyerPage", "flyerPage", reader),
        nan = nan ?: throw Util.missingProperty("nan", "nan", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteMarketOffers.Category.Offer.RawValue?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("categoryTitle")
    stringAdapter.toJson(writer, value.categoryTitle)
    writer.name("priceAverage")
    nullableDoubleAdapter.toJson(writer, value.priceAverage)
    writer.name("flyerPage")
    intAdapter.toJson(writer, value.flyerPage)
    writer.name("nan")
    stringAdapter.toJson(writer, value.nan)
    writer.endObject()
  }

  /**
   * The capacity of 49 is the exact length of the result: 21 + 27 + 1 characters.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("RemoteMarketOffers.RawValue").append(')')
  }
}
