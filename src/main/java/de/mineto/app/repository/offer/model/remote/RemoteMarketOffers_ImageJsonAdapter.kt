/*
 * Maps the handout image type to and from a two-field JSON object. fromJson streams the object key
 * by key and keeps each recognised value in a local. It builds the image only after endObject, so
 * a missing key fails only once the whole object has been consumed. toJson always writes both keys
 * in a fixed order.
 */
package de.mineto.app.repository.offer.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes RemoteMarketOffers.Handout.Image as a JSON object whose "original" and "thumbnail"
 * strings are both required.
 */
class RemoteMarketOffers_ImageJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMarketOffers.Handout.Image>() {
  /**
   * selectName returns a key's position in this list, so 0 is original and 1 is thumbnail.
   * Reordering the list means reordering the when branches in fromJson to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("original", "thumbnail")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "original")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("RemoteMarketOffers.Image").append(')') }

  override fun fromJson(reader: JsonReader): RemoteMarketOffers.Handout.Image {
    var original: String? = null
    var thumbnail: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected here at once, while an absent key is caught later by
        // missingProperty. A key that appears twice simply overwrites the earlier value.
        0 -> original = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("original",
            "original", reader)
        1 -> thumbnail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnail",
            "thumbnail", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteMarketOffers.Handout.Image(
        original = original ?: throw Util.missingProperty("original", "original", reader),
        thumbnail = thumbnail ?: throw Util.missingProperty("thumbnail", "thumbnail", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteMarketOffers.Handout.Image?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("original")
    stringAdapter.toJson(writer, value_.original)
    writer.name("thumbnail")
    stringAdapter.toJson(writer, value_.thumbnail)
    writer.endObject()
  }
}
