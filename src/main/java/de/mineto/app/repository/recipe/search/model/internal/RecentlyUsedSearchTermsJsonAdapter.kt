/*
 * Converts RecentlyUsedSearchTerms to and from a JSON object whose "list" key holds strings, and
 * leaves element handling to Moshi's List<String> adapter. Unrecognised keys are skipped. When
 * "list" is missing, the reflective default constructor, cached after first use, supplies an empty
 * list.
 */
package de.mineto.app.repository.recipe.search.model.internal

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RecentlyUsedSearchTermsJsonAdapter(moshi: Moshi) : JsonAdapter<RecentlyUsedSearchTerms>() {

  private val options: JsonReader.Options = JsonReader.Options.of("list")

  /**
   * Looked up once per adapter instance from the Moshi passed in, so the string list format
   * follows that Moshi's configuration.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "list")

  @Volatile
  private var constructorRef: Constructor<RecentlyUsedSearchTerms>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"RecentlyUsedSearchTerms"})"

  override fun fromJson(reader: JsonReader): RecentlyUsedSearchTerms {
    // Bit 0 stays set while "list" is absent, so the default constructor fills it in
    var listFlag = -1
    var list: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          list = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list",
              reader)
          listFlag = listFlag and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"list":["soup"]} brings the mask to -2 and calls the primary constructor directly;
    // the unchecked cast holds because the mask only reaches -2 after list got a non-null value.
    return if (listFlag == 0xfffffffe.toInt()) {
      RecentlyUsedSearchTerms(list as List<String>)
    } else {
      val localConstructor = constructorRef ?:
          RecentlyUsedSearchTerms::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(list, listFlag, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: RecentlyUsedSearchTerms?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfStringAdapter.toJson(writer, value.list)
    writer.endObject()
  }
}
