/*
 * Reads and writes a ListContent item, whose content is itself a list of items, so parsing
 * recurses. Each element goes back through the Moshi adapter for ContentItem, which may produce
 * ListContent again for a nested list. type is read with the String adapter and content with the
 * List<ContentItem> adapter, and both are required and non-null.
 */
package de.mineto.app.repository.bonus.landing.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class CalroTorLegalTextResponse_Data_ConsentLegalText_ListContentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CalroTorLegalTextResponse.Data.ConsentLegalText.ListContent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "content")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val listOfContentItemAdapter: JsonAdapter<List<CalroTorLegalTextResponse.Data.ConsentLegalText.ContentItem>>
      = moshi.adapter(Types.newParameterizedType(List::class.java, CalroTorLegalTextResponse.Data.ConsentLegalText.ContentItem::class.java),
      emptySet(), "content")

  override fun fromJson(reader: JsonReader): CalroTorLegalTextResponse.Data.ConsentLegalText.ListContent {
    var type: String? = null
    var content: List<CalroTorLegalTextResponse.Data.ConsentLegalText.ContentItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An empty content array, e.g. {"type":"a","content":[]}, passes and gives an empty list; a
      // null content throws, and an unknown key is skipped together with its whole value, nested
      // or not.
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
        1 -> content = listOfContentItemAdapter.fromJson(reader) ?: throw unexpectedNull("content",
            "content", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Built only after endObject, so both fields are checked once the full object, including every
    // nested item, has been consumed.
    return CalroTorLegalTextResponse.Data.ConsentLegalText.ListContent(
        type = type ?: throw missingProperty("type", "type", reader),
        content = content ?: throw missingProperty("content", "content", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CalroTorLegalTextResponse.Data.ConsentLegalText.ListContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("content")
    listOfContentItemAdapter.toJson(writer, value_.content)
    writer.endObject()
  }

  /**
   * The 85 passed to buildString is only the builder's starting capacity; the appended label is 81
   * characters, so the builder never has to grow.
   */
  override fun toString(): String = buildString(85) {
      append("GeneratedJsonAdapter(").append("CalroTorLegalTextResponse.Data.ConsentLegalText.ListContent").append(')') }
}
