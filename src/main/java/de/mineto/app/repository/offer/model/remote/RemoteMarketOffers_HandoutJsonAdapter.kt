/*
 * Converts RemoteMarketOffers.Handout to and from a JSON object with images, width and height.
 * Every property is nullable, so fromJson never fails on a missing or null key: an absent key
 * leaves that property null, and unknown keys are skipped. The image list is read and written by
 * whatever adapter the Moshi instance supplies for a List of Image.
 */
package de.mineto.app.repository.offer.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteMarketOffers_HandoutJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMarketOffers.Handout>() {
  private val options: JsonReader.Options = JsonReader.Options.of("images", "width", "height")

  private val nullableListOfImageAdapter: JsonAdapter<List<RemoteMarketOffers.Handout.Image>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteMarketOffers.Handout.Image::class.java),
      emptySet(), "images")

  /**
   * Uses the boxed Integer type so that a JSON null reads as null instead of failing; width and
   * height share this one adapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "width")

  override fun toJson(writer: JsonWriter, value: RemoteMarketOffers.Handout?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("images")
    nullableListOfImageAdapter.toJson(writer, value.images)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value.width)
    writer.name("height")
    nullableIntAdapter.toJson(writer, value.height)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RemoteMarketOffers.Handout {
    var images: List<RemoteMarketOffers.Handout.Image>? = null
    var width: Int? = null
    var height: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty JSON object yields a Handout with all three properties null.
        0 -> images = nullableListOfImageAdapter.fromJson(reader)
        1 -> width = nullableIntAdapter.fromJson(reader)
        2 -> height = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteMarketOffers.Handout(
        images = images,
        width = width,
        height = height
    )
  }

  /**
   * The argument is only an initial capacity; the built string is whatever is appended.
   */
  override fun toString(): String = buildString(48) {
    append("GeneratedJsonAdapter(").append("RemoteMarketOffers.Handout").append(')')
  }
}
