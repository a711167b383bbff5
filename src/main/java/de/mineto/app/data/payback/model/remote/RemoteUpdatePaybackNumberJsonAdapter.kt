/*
 * Reads and writes RemoteUpdatePaybackNumber as a JSON object with the single string key
 * paybackNumber. fromJson ignores other keys and keeps the last paybackNumber if the key repeats.
 * It throws when the value is null or the key is absent, and toJson rejects a null value unless
 * the adapter is wrapped with nullSafe().
 */
package de.mineto.app.data.payback.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.mineto.app.repository.payback.remote.model.RemoteUpdatePaybackNumber

class RemoteUpdatePaybackNumberJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteUpdatePaybackNumber>() {
  private val options: JsonReader.Options = JsonReader.Options.of("paybackNumber")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "paybackNumber")

  override fun fromJson(reader: JsonReader): RemoteUpdatePaybackNumber {
    var paybackNumber: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> paybackNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paybackNumber", "paybackNumber",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value is null here only if no paybackNumber key appeared; for example, input {} throws a
    // missing-property error.
    return RemoteUpdatePaybackNumber(
        paybackNumber ?: throw Util.missingProperty("paybackNumber", "paybackNumber", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteUpdatePaybackNumber?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paybackNumber")
    stringAdapter.toJson(writer, value.paybackNumber)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(" + "RemoteUpdatePaybackNumber" + ")"
}
