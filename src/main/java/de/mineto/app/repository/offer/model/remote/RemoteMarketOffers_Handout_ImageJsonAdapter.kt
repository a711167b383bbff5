/*
 * Converts RemoteMarketOffers.Handout.Image, a pair of required strings named original and
 * thumbnail, to and from JSON. fromJson treats the two failure cases differently. An explicit JSON
 * null throws as soon as it is read, while a key that never appears throws only after the whole
 * object has been consumed. Keys outside the two known names are skipped.
 */
package de.mineto.app.repository.offer.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class RemoteMarketOffers_Handout_ImageJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteMarketOffers.Handout.Image>() {
  private val options: JsonReader.Options = JsonReader.Options.of("original", "thumbnail")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "original")

  override fun toJson(writer: JsonWriter, value: RemoteMarketOffers.Handout.Image?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("original")
    stringAdapter.toJson(writer, value.original)
    writer.name("thumbnail")
    stringAdapter.toJson(writer, value.thumbnail)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RemoteMarketOffers.Handout.Image {
    var original: String? = null
    var thumbnail: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // For example, {"original":null} fails here with unexpectedNull before thumbnail is even
          // looked at.
          original = stringAdapter.fromJson(reader) ?: throw unexpectedNull("original",
              "original", reader)
        }
        1 -> {
          thumbnail = stringAdapter.fromJson(reader) ?: throw unexpectedNull("thumbnail",
              "thumbnail", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"original":"a"}, original is set and thumbnail stays null, so missingProperty is thrown
    // for thumbnail.
    return RemoteMarketOffers.Handout.Image(
        original = original ?: throw missingProperty("original", "original", reader),
        thumbnail = thumbnail ?: throw missingProperty("thumbnail", "thumbnail", reader)
    )
  }

  override fun toString(): String = buildString(54) {
    append("GeneratedJsonAdapter(").append("RemoteMarketOffers.Handout.Image").append(')')
  }
}
