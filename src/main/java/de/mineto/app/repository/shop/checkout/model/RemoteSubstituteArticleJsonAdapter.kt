/*
 * Reads and writes RemoteSubstituteArticle as a JSON object holding only a string id. fromJson
 * ignores every other name and requires id to be present and non-null. toJson writes id alone.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RemoteSubstituteArticleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteSubstituteArticle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  override fun toString(): String = "GeneratedJsonAdapter(RemoteSubstituteArticle)"

  override fun fromJson(reader: JsonReader): RemoteSubstituteArticle {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated "id" key overwrites the local, so the last occurrence wins.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Any other name is discarded with its value, so {"id":"a","x":1} still yields an
          // article with id "a".
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This throws missingProperty when no "id" key was read, for example on {}.
    return RemoteSubstituteArticle(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteSubstituteArticle?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
