/*
 * Converts RemoteBasketViolation to and from a JSON object with the keys id, message and
 * detailMessage. fromJson collects each known key into a local variable and skips unknown keys. It
 * builds the object only after the closing brace, so the order of keys in the input does not
 * matter. toJson writes all three keys in one fixed order.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class RemoteBasketViolationJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteBasketViolation?>() {
  /**
   * A key's position here is the number matched in fromJson's when: id is 0, message 1 and
   * detailMessage 2. Reordering keys means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "message", "detailMessage")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "detailMessage")

  override fun fromJson(reader: JsonReader): RemoteBasketViolation {
    reader.beginObject()
    var id: String? = null
    var message: String? = null
    var detailMessage: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for id or message fails at once with the field name and reader
        // path. A key that never appears fails later, when the object is constructed.
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id",
            "id", reader)
        1 -> message = stringAdapter.fromJson(reader) ?: throw unexpectedNull("message", "message",
            reader)
        // detailMessage accepts a JSON null and stays null when the key is absent.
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
        id = id ?: throw missingProperty("id", "id", reader),
        message = message ?: throw missingProperty("message", "message", reader),
        detailMessage = detailMessage
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteBasketViolation?) {
    // A null value is rejected, so callers that need null output must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("detailMessage")
    nullableStringAdapter.toJson(writer, value.detailMessage)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("RemoteBasketViolation").append(')') }
}
