/*
 * Reads and writes a LinkContent item, which needs three string fields: type, content and href.
 * One String adapter serves all three, and the name given when fetching it only labels Moshi's
 * messages. fromJson fills the keys in any order, skips unknown ones and checks for absent fields
 * only after the closing brace. toJson emits type, content and href in that order.
 */
package de.mineto.app.repository.bonus.landing.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class CalroTorLegalTextResponse_Data_ConsentLegalText_LinkContentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CalroTorLegalTextResponse.Data.ConsentLegalText.LinkContent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "content", "href")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  override fun fromJson(reader: JsonReader): CalroTorLegalTextResponse.Data.ConsentLegalText.LinkContent {
    var type: String? = null
    var content: String? = null
    var href: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys map to 0 type, 1 content and 2 href; a JSON null on any of them throws rather than
      // defaulting, and a later duplicate overwrites an earlier one, e.g. two href keys keep the
      // second.
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
        1 -> content = stringAdapter.fromJson(reader) ?: throw unexpectedNull("content", "content",
            reader)
        2 -> href = stringAdapter.fromJson(reader) ?: throw unexpectedNull("href", "href", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked in declaration order, so an object lacking both content and href reports
    // content.
    return CalroTorLegalTextResponse.Data.ConsentLegalText.LinkContent(
        type = type ?: throw missingProperty("type", "type", reader),
        content = content ?: throw missingProperty("content", "content", reader),
        href = href ?: throw missingProperty("href", "href", reader)
    )
  }

  /**
   * The parameter is nullable to match JsonAdapter, but null is refused; callers that need null
   * must go through nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: CalroTorLegalTextResponse.Data.ConsentLegalText.LinkContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("href")
    stringAdapter.toJson(writer, value_.href)
    writer.endObject()
  }

  override fun toString(): String = buildString(85) {
      append("GeneratedJsonAdapter(").append("CalroTorLegalTextResponse.Data.ConsentLegalText.LinkContent").append(')') }
}
