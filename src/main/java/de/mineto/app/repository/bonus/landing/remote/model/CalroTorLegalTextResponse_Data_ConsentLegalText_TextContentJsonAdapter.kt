/*
 * Reads and writes a TextContent item, the plain-string leaf of the content tree. fromJson walks
 * the object once, storing type and content as they appear, and builds the item only when both
 * were present and non-null. toJson writes type, then content. Both fields share one String
 * adapter, so an object or array value fails inside that adapter.
 */
package de.mineto.app.repository.bonus.landing.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class CalroTorLegalTextResponse_Data_ConsentLegalText_TextContentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CalroTorLegalTextResponse.Data.ConsentLegalText.TextContent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "content")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  override fun fromJson(reader: JsonReader): CalroTorLegalTextResponse.Data.ConsentLegalText.TextContent {
    var type: String? = null
    var content: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // 0 is type and 1 is content; for {"content":"Hi","type":"a"} the reversed order still
        // yields type a and content Hi.
        0 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
        1 -> content = stringAdapter.fromJson(reader) ?: throw unexpectedNull("content", "content",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If type is missing, the error names type even when content is missing too, because type is
    // checked first.
    return CalroTorLegalTextResponse.Data.ConsentLegalText.TextContent(
        type = type ?: throw missingProperty("type", "type", reader),
        content = content ?: throw missingProperty("content", "content", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CalroTorLegalTextResponse.Data.ConsentLegalText.TextContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.endObject()
  }

  /**
   * Returns a fixed label naming the adapted class; 85 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(85) {
      append("GeneratedJsonAdapter(").append("CalroTorLegalTextResponse.Data.ConsentLegalText.TextContent").append(')') }
}
