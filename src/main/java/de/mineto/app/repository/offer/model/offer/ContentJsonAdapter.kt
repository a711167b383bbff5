/*
 * Converts Content to and from a JSON object with header and titles keys, delegating each value to
 * a Moshi adapter obtained at construction. fromJson skips unknown names and lets header be null
 * or absent, but rejects an explicit null for titles. A bit mask records whether titles appeared.
 * If it did, the primary constructor is used; otherwise the cached reflective default-arguments
 * constructor fills in the empty default. toJson always writes both keys.
 */
package de.mineto.app.repository.offer.model.offer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Content>() {
  @Volatile
  private var constructorRef: Constructor<Content>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("header", "titles")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "header")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "titles")

  /**
   * Capacity 29 equals the result length: 21 for the prefix, 7 for the name, 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter(").append("Content").append(')')
  }

  override fun fromJson(reader: JsonReader): Content {
    reader.beginObject()
    var header: String? = null
    var titles: List<String>? = null
    // Each bit still set marks a defaulted parameter that was not read
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it
          reader.skipName()
          reader.skipValue()
        }
        0 -> header = nullableStringAdapter.fromJson(reader)
        1 -> {
          titles = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titles", "titles", reader)
          // Clears the bit with value 2, the position of titles (index 1) among the constructor
          // parameters.
          mask0 = mask0 and 2.inv()
        }
      }
    }
    reader.endObject()
    // Clearing 2 from -1 gives -3; otherwise titles was absent and its null is replaced by the
    // empty default.
    if (mask0 == -3) {
      // All defaulted parameters were read, so the primary constructor can be used
      return Content(
        header = header,
        titles = titles as List<String>
      )
    }
    // The parameter list appends the mask Int and a DefaultConstructorMarker to the two
    // properties, as Kotlin's default-arguments constructor requires.
    val localConstructor: Constructor<Content> = this.constructorRef
      ?: Content::class.java.getDeclaredConstructor(
        String::class.java,
        List::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
    return localConstructor.newInstance(
      header,
      titles,
      mask0,
      /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: Content?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("header")
    nullableStringAdapter.toJson(writer, value_.header)
    writer.name("titles")
    listOfStringAdapter.toJson(writer, value_.titles)
    writer.endObject()
  }
}
