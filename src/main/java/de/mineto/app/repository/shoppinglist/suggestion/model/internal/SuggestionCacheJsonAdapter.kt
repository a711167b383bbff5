/*
 * Converts SuggestionCache to and from JSON with Moshi. Unlike SuggestionCacheEntry, its
 * suggestions are whole Suggestion objects, each read and written by the adapter that Moshi
 * returns for that type. Every key must appear with a non-null value, or fromJson throws. Unknown
 * keys are skipped, and the last value of a repeated key wins. write emits the keys in the order
 * searchTerm, suggestions, allItemsLoaded.
 */
package de.mineto.app.repository.shoppinglist.suggestion.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class SuggestionCacheJsonAdapter(moshi: Moshi) : JsonAdapter<SuggestionCache>() {
  /**
   * Positions here must stay in line with the branches 0 to 2 below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("searchTerm",
      // can not be null
      "suggestions",  // can not be null
      "allItemsLoaded"  // can not be null
)

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "searchTerm")

  /**
   * Each list element is handled by the adapter Moshi provides for Suggestion.
   */
  private val listOfSuggestionAdapter: JsonAdapter<List<Suggestion>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Suggestion::class.java), emptySet(),
      "suggestions")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "allItemsLoaded")

  override fun toJson(writer: JsonWriter, value_: SuggestionCache?) {
    (write(writer, value_))
  }

  override fun fromJson(reader: JsonReader): SuggestionCache {
    var searchTerm: String? = null
    var suggestions: List<Suggestion>? = null
    // A null value here after the loop means the key was absent, which ends in missingProperty.
    var allItemsLoaded: Boolean? = null
    reader.beginObject()
    while(reader.hasNext()) {
      when(reader.selectName(options)) {
        0 -> {
          searchTerm = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("searchTerm", "searchTerm", reader)
        }
        1 -> {
          // An explicit JSON null for the list throws, but an empty list is accepted.
          suggestions = listOfSuggestionAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("suggestions", "suggestions", reader)
        }
        2 -> {
          allItemsLoaded = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("allItemsLoaded", "allItemsLoaded", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The cache is constructed only after endObject, so trailing unknown keys are consumed first.
    return SuggestionCache(searchTerm ?: throw Util.missingProperty("searchTerm",
        "searchTerm", reader), suggestions ?: throw Util.missingProperty("suggestions",
        "suggestions", reader), allItemsLoaded ?: throw
        Util.missingProperty("allItemsLoaded", "allItemsLoaded", reader))
  }

  /**
   * Null caches are refused here; nullSafe wrapping is needed to write them.
   */
  fun write(writer: JsonWriter, value_: SuggestionCache?) {
    if (value_ == null)
      throw
        NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("searchTerm")
    stringAdapter.toJson(writer, value_.searchTerm)
    writer.name("suggestions")
    listOfSuggestionAdapter.toJson(writer, value_.suggestions)
    writer.name("allItemsLoaded")
    booleanAdapter.toJson(writer, value_.allItemsLoaded)
    writer.endObject()
  }

  /**
   * The capacity of 37 equals 21 + 15 + 1, the length of the result.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(")
    (append("SuggestionCache"))
    append(')')
  }

}
