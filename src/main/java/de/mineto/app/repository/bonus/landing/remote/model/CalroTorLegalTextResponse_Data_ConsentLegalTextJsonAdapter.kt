/*
 * Reads and writes ConsentLegalText, the id plus the ordered content list. fromJson fills id
 * through the String adapter and data through a List adapter whose element type is the ContentItem
 * interface. Both fields are required and non-null, and toJson writes them back as id, then data.
 */
package de.mineto.app.repository.bonus.landing.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class CalroTorLegalTextResponse_Data_ConsentLegalTextJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CalroTorLegalTextResponse.Data.ConsentLegalText>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * The element adapter is looked up when this adapter is built, so turning each element into a
   * concrete item class is left to whatever the Moshi instance supplies for ContentItem.
   */
  private val listOfContentItemAdapter: JsonAdapter<List<CalroTorLegalTextResponse.Data.ConsentLegalText.ContentItem>>
      = moshi.adapter(Types.newParameterizedType(List::class.java, CalroTorLegalTextResponse.Data.ConsentLegalText.ContentItem::class.java),
      emptySet(), "data")

  override fun fromJson(reader: JsonReader): CalroTorLegalTextResponse.Data.ConsentLegalText {
    var id: String? = null
    var data_: List<CalroTorLegalTextResponse.Data.ConsentLegalText.ContentItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is id and 1 is data; for example {"id":"x","extra":1,"data":[]} sets id to x,
      // skips extra with its value and yields an empty list, which is accepted.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> data_ = listOfContentItemAdapter.fromJson(reader) ?: throw unexpectedNull("data_",
            "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent field throws here; in the messages data_ is the local name and data the JSON key.
    return CalroTorLegalTextResponse.Data.ConsentLegalText(
        id = id ?: throw missingProperty("id", "id", reader),
        data = data_ ?: throw missingProperty("data_", "data", reader)
    )
  }

  /**
   * Writes id before data, whatever order the source JSON used.
   */
  override fun toJson(writer: JsonWriter, value_: CalroTorLegalTextResponse.Data.ConsentLegalText?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("data")
    listOfContentItemAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  override fun toString(): String = buildString(73) {
      append("GeneratedJsonAdapter(").append("CalroTorLegalTextResponse.Data.ConsentLegalText").append(')') }
}
