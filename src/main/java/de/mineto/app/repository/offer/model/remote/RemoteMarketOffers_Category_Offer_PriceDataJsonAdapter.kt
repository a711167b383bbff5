/*
 * Maps price data, two nullable strings named price and regularPrice, to and from a JSON object;
 * the prices stay text rather than numbers. Missing keys, JSON nulls and unknown names never cause
 * an error here, so an empty object yields a PriceData with both fields null.
 */
package de.mineto.app.repository.offer.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteMarketOffers_Category_Offer_PriceDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteMarketOffers.Category.Offer.PriceData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("price", "regularPrice")

  /**
   * One adapter serves both fields because they share the nullable String type.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "price")

  override fun toJson(writer: JsonWriter, value_: RemoteMarketOffers.Category.Offer.PriceData?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("price")
    nullableStringAdapter.toJson(writer, value_.price)
    writer.name("regularPrice")
    nullableStringAdapter.toJson(writer, value_.regularPrice)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RemoteMarketOffers.Category.Offer.PriceData {
    var price: String? = null
    var regularPrice: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that appears twice overwrites the earlier value, so the last one wins.
        0 -> price = nullableStringAdapter.fromJson(reader)
        1 -> regularPrice = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteMarketOffers.Category.Offer.PriceData(
        price = price,
        regularPrice = regularPrice
    )
  }

  /**
   * 65 is the exact length of the label.
   */
  override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(")
      append("RemoteMarketOffers.Category.Offer.PriceData")
      append(')')
    }
}
