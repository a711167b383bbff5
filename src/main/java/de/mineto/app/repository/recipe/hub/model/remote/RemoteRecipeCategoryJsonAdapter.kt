/*
 * Converts between JSON objects and RemoteRecipeCategory, whose three string properties are all
 * required. fromJson matches keys by their index in options, skips unknown keys, and throws when a
 * known key holds JSON null or is still missing once the object ends. toJson writes type, title
 * and searchQuery in that order, and one String adapter serves all three fields.
 */
package de.mineto.app.repository.recipe.hub.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class RemoteRecipeCategoryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteRecipeCategory>() {
  /**
   * Indices 0, 1 and 2 from selectName correspond to the when branches in fromJson, so this order
   * must stay in step with them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "searchQuery")

  /**
   * The "type" argument is only a field name passed to the lookup; the same adapter also reads and
   * writes title and searchQuery.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "type")

  override fun fromJson(reader: JsonReader): RemoteRecipeCategory {
    var type: String? = null
    var title: String? = null
    var searchQuery: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title",
            reader)
        2 -> searchQuery = stringAdapter.fromJson(reader) ?: throw unexpectedNull("searchQuery",
            "searchQuery", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so when several keys are missing the error names type
    // first.
    return RemoteRecipeCategory(
        type = type ?: throw missingProperty("type", "type", reader),
        title = title ?: throw missingProperty("title", "title", reader),
        searchQuery = searchQuery ?: throw missingProperty("searchQuery", "searchQuery", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteRecipeCategory?) {
    // A null value is rejected instead of written; wrap with nullSafe() to allow null output.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("searchQuery")
    stringAdapter.toJson(writer, value_.searchQuery)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"RemoteRecipeCategory"})"
}
