/*
 * Reads and writes RemoteReweData as a JSON object whose single required key, offers, is handled
 * by the RemoteMarketOffers adapter that Moshi supplies.
 */
package de.mineto.app.repository.offer.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteReweDataJsonAdapter(
    moshi: Moshi
  ) : JsonAdapter<RemoteReweData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("offers")

  private val remoteMarketOffersAdapter: JsonAdapter<RemoteMarketOffers> =
        moshi.adapter(RemoteMarketOffers::class.java, emptySet(), "offers")

  override fun fromJson(reader: JsonReader): RemoteReweData {
    var offers: RemoteMarketOffers? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for offers is rejected at once, while a missing key is caught only after
        // endObject.
        0 -> offers = remoteMarketOffersAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("offers", "offers", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // endObject runs first, so the whole object is consumed before a missing offers key is
    // reported along with the reader path.
    return RemoteReweData(
        offers = offers ?: throw Util.missingProperty("offers", "offers", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteReweData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offers")
    remoteMarketOffersAdapter.toJson(writer, value.offers)
    writer.endObject()
  }

  /**
   * The capacity of 36 matches the length of the result: 21 + 14 + 1 characters.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RemoteReweData").append(')') }
}
