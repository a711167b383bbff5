/*
 * Converts RemoteBasketViolation objects to and from JSON for the violations list of the basket
 * state. fromJson fills three local variables by key, skips unknown keys and builds the object
 * after the closing brace. The id and message fields must be present and non-null, while
 * detailMessage may be null or absent. toJson writes all three keys in a fixed order.
 */
package de.mineto.app.repository.basket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteBasketViolationJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteBasketViolation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "message", "detailMessage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * A separate adapter is needed because detailMessage accepts JSON null, whereas the results of
   * stringAdapter for id and message are checked for null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "detailMessage")

  override fun fromJson(reader: JsonReader): RemoteBasketViolation {
    var id: String? = null
    var message: String? = null
    var detailMessage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        1 -> message = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("message", "message", reader)
        // Unlike the two branches above, a JSON null here is kept as null instead of raising an
        // error.
        2 -> detailMessage = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteBasketViolation(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        detailMessage = detailMessage
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteBasketViolation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("detailMessage")
    // A null detailMessage becomes JSON null, which the writer leaves out along with its name
    // unless it is set to serialize nulls.
    nullableStringAdapter.toJson(writer, value_.detailMessage)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("RemoteBasketViolation").append(')') }
}
