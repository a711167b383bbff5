/*
 * Reads and writes the one-key JSON object for RemotePaybackNumber with Moshi; a missing key, a
 * JSON null or an object holding only unknown keys all yield a null number.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePaybackNumberJsonAdapter(moshi: Moshi) : JsonAdapter<RemotePaybackNumber>() {
  private val options: JsonReader.Options = JsonReader.Options.of("paybackNumber")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "number")

  override fun toString(): String = "GeneratedJsonAdapter(" + "RemotePaybackNumber" + ")"

  override fun fromJson(reader: JsonReader): RemotePaybackNumber {
    // Named after the JSON key; it is passed to the number property at construction.
    var paybackNumber: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If paybackNumber appears more than once, the last occurrence wins.
        0 -> paybackNumber = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemotePaybackNumber(
        number = paybackNumber
    )
  }

  override fun toJson(writer: JsonWriter, value: RemotePaybackNumber?) {
    // Refuses a null wrapper, though a null number inside it is still handed to the nullable
    // adapter.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paybackNumber")
    nullableStringAdapter.toJson(writer, value.number)
    writer.endObject()
  }
}
