/*
 * Converts SuggestionCacheEntry to and from a JSON object with Moshi. All three keys are required:
 * an explicit null throws unexpectedNull, and a key that never appears throws missingProperty once
 * the object has been read. Because no field has a default, no presence mask or reflective
 * constructor is needed. Unknown keys are skipped, and a repeated key keeps its last value. write
 * emits the keys in a fixed order.
 */
package de.mineto.app.repository.shoppinglist.suggestion.model.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class SuggestionCacheEntryJsonAdapter(moshi: Moshi) : JsonAdapter<SuggestionCacheEntry>() {
  /**
   * The order here sets the indices 0 to 2 that fromJson matches on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("searchTerm",
      // can not be null
      "suggestions",  // can not be null
      "allItemsLoaded"  // can not be null
)

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "searchTerm")

  /**
   * Built with a parameterized List<String> type, so each element is read as a string.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "suggestions")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "allItemsLoaded")

  override fun toJson(writer: JsonWriter, value_: SuggestionCacheEntry?) {
    (write(writer, value_))
  }

  override fun fromJson(reader: JsonReader): SuggestionCacheEntry {
    var searchTerm: String? = null
    var suggestions: List<String>? = null
    // This is a nullable Boolean so that an absent key can be told apart from false; it becomes a
    // missingProperty error at the end.
    var allItemsLoaded: Boolean? = null
    reader.beginObject()
    while(reader.hasNext()) {
      when(reader.selectName(options)) {
        0 -> {
          searchTerm = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("searchTerm", "searchTerm", reader)
        }
        1 -> {
          suggestions = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("suggestions", "suggestions", reader)
        }
        2 -> {
          allItemsLoaded = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("allItemsLoaded", "allItemsLoaded", reader)
        }
        -1 -> {
          // Skipping both the name and the value keeps the reader aligned on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks that all three keys were seen; the first one found missing is reported.
    return SuggestionCacheEntry(searchTerm ?: throw Util.missingProperty("searchTerm",
        "searchTerm", reader), suggestions ?: throw Util.missingProperty("suggestions",
        "suggestions", reader), allItemsLoaded ?: throw
        Util.missingProperty("allItemsLoaded", "allItemsLoaded", reader))
  }

  /**
   * Rejects a null entry outright; only nullSafe wrapping permits one.
   */
  fun write(writer: JsonWriter, value_: SuggestionCacheEntry?) {
    if (value_ == null)
      throw
        NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("searchTerm")
    stringAdapter.toJson(writer, value_.searchTerm)
    writer.name("suggestions")
    listOfStringAdapter.toJson(writer, value_.suggestions)
    writer.name("allItemsLoaded")
    booleanAdapter.toJson(writer, value_.allItemsLoaded)
    writer.endObject()
  }

  /**
   * The capacity of 42 matches 21 + 20 + 1 characters.
   */
  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(")
    (append("SuggestionCacheEntry"))
    append(')')
  }

}
