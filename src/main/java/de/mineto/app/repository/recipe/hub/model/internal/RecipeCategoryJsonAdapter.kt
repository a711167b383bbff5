/*
 * Converts RecipeCategory to and from a JSON object with the keys type, title and searchQuery.
 * fromJson accepts the keys in any order, skips unknown ones, and requires all three to be present
 * and non-null. toJson writes them in a fixed order. The type value goes through whatever adapter
 * the Moshi instance supplies for RecipeCategoryType.
 */
package de.mineto.app.repository.recipe.hub.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import recipe.RecipeCategoryType

class RecipeCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<RecipeCategory>() {
  /**
   * Key indices 0 to 2 here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "searchQuery")

  private val recipeCategoryTypeAdapter: JsonAdapter<RecipeCategoryType> =
      moshi.adapter(RecipeCategoryType::class.java, emptySet(), "type")

  /**
   * This adapter is shared by both title and searchQuery.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  override fun toJson(writer: JsonWriter, value_: RecipeCategory?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    recipeCategoryTypeAdapter.toJson(writer, value_.type)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("searchQuery")
    stringAdapter.toJson(writer, value_.searchQuery)
    writer.endObject()
  }

  /**
   * A repeated key keeps its last value. A JSON null throws immediately, while a missing key
   * throws only after endObject.
   */
  override fun fromJson(reader: JsonReader): RecipeCategory {
    var type: RecipeCategoryType? = null
    var title: String? = null
    var searchQuery: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = recipeCategoryTypeAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
              reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
        }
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
    return RecipeCategory(
        type = type ?: throw missingProperty("type", "type", reader),
        title = title ?: throw missingProperty("title", "title", reader),
        searchQuery = searchQuery ?: throw missingProperty("searchQuery", "searchQuery", reader)
    )
  }

  /**
   * The capacity of 36 is exactly the 21-character prefix plus the 14-character name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RecipeCategory").append(')') }
}
