/*
 * Maps a price pair to and from JSON where either field may be absent or null. Reading skips
 * unknown keys and leaves any absent key as null, so no missing value makes it throw. Writing
 * always emits both names in the same order.
 */
package de.mineto.app.repository.offer.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes RemoteMarketOffers.Category.Offer.PriceData. Both "price" and "regularPrice" are optional and
 * nullable.
 */
class RemoteMarketOffers_PriceDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteMarketOffers.Category.Offer.PriceData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("price", "regularPrice")

  /**
   * Shared by price and regularPrice, although it is looked up under the name "price".
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "price")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("RemoteMarketOffers.PriceData").append(')') }

  override fun fromJson(reader: JsonReader): RemoteMarketOffers.Category.Offer.PriceData {
    var price: String? = null
    var regularPrice: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null and an absent key end the same way, with the local left null, so the two
        // cases cannot be told apart after reading.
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

  override fun toJson(writer: JsonWriter, value_: RemoteMarketOffers.Category.Offer.PriceData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("price")
    // A null price goes through the adapter as a JSON null. Whether the name/value pair then
    // appears depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.price)
    writer.name("regularPrice")
    nullableStringAdapter.toJson(writer, value_.regularPrice)
    writer.endObject()
  }
}
