/*
 * Maps a RawValue with categoryTitle, priceAverage, flyerPage and nan to and from a JSON object.
 * Only priceAverage is nullable and may be missing. The other three must be present and non-null:
 * fromJson throws either on a JSON null while reading or on a missing key after the object closes.
 * No defaults exist, so the constructor is called directly.
 */
package de.mineto.app.repository.offer.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteMarketOffers_Category_Offer_RawValueJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteMarketOffers.Category.Offer.RawValue>() {
  private val options: JsonReader.Options = JsonReader.Options.of("categoryTitle", "priceAverage",
      "flyerPage", "nan")

  /**
   * Shared by categoryTitle and nan, which are both non-null Strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "categoryTitle")

  /**
   * The boxed Double type lets priceAverage stay null when it is JSON null or missing.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "priceAverage")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "flyerPage")

  override fun toJson(writer: JsonWriter, value_: RemoteMarketOffers.Category.Offer.RawValue?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("categoryTitle")
    stringAdapter.toJson(writer, value_.categoryTitle)
    writer.name("priceAverage")
    nullableDoubleAdapter.toJson(writer, value_.priceAverage)
    writer.name("flyerPage")
    intAdapter.toJson(writer, value_.flyerPage)
    writer.name("nan")
    stringAdapter.toJson(writer, value_.nan)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RemoteMarketOffers.Category.Offer.RawValue {
    var categoryTitle: String? = null
    var priceAverage: Double? = null
    var flyerPage: Int? = null
    var nan: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> categoryTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryTitle",
            "categoryTitle", reader)
        1 -> priceAverage = nullableDoubleAdapter.fromJson(reader)
        // flyerPage is read through the non-null Int adapter, and a null result throws here,
        // naming flyerPage.
        2 -> flyerPage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flyerPage",
            "flyerPage", reader)
        3 -> nan = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nan", "nan", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key checks run in the order categoryTitle, flyerPage, nan, so only the first
    // absent key is reported.
    return RemoteMarketOffers.Category.Offer.RawValue(
        categoryTitle = categoryTitle ?: throw Util.missingProperty("categoryTitle",
            "categoryTitle", reader),
        priceAverage = priceAverage,
        flyerPage = flyerPage ?: throw Util.missingProperty("flyerPage", "flyerPage", reader),
        nan = nan ?: throw Util.missingProperty("nan", "nan", reader)
    )
  }

  /**
   * 64 is the exact length of the label: 21 + 42 + 1.
   */
  override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(")
      append("RemoteMarketOffers.Category.Offer.RawValue")
      append(')')
    }
}
