/*
 * Converts the Data wrapper to and from JSON with Moshi's streaming reader and writer. Reading
 * scans the object's keys and hands the consentLegalText value to the adapter the Moshi instance
 * supplies for ConsentLegalText. Every other key is skipped, and Data is built only after the
 * closing brace, so key order does not matter.
 */
package de.mineto.app.repository.bonus.landing.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class CalroTorLegalTextResponse_DataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CalroTorLegalTextResponse.Data>() {
  private val options: JsonReader.Options = JsonReader.Options.of("consentLegalText")

  private val consentLegalTextAdapter: JsonAdapter<CalroTorLegalTextResponse.Data.ConsentLegalText>
      = moshi.adapter(CalroTorLegalTextResponse.Data.ConsentLegalText::class.java, emptySet(),
      "consentLegalText")

  override fun fromJson(reader: JsonReader): CalroTorLegalTextResponse.Data {
    var consentLegalText: CalroTorLegalTextResponse.Data.ConsentLegalText? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for consentLegalText and -1 for any other key; a JSON null there
      // throws, and a repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> consentLegalText = consentLegalTextAdapter.fromJson(reader) ?: throw
            unexpectedNull("consentLegalText", "consentLegalText", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws here, after the whole object has been read.
    return CalroTorLegalTextResponse.Data(
        consentLegalText = consentLegalText ?: throw missingProperty("consentLegalText",
            "consentLegalText", reader)
    )
  }

  /**
   * Null is refused; a caller that must write null wraps this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: CalroTorLegalTextResponse.Data?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("consentLegalText")
    consentLegalTextAdapter.toJson(writer, value_.consentLegalText)
    writer.endObject()
  }

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("CalroTorLegalTextResponse.Data").append(')') }
}
