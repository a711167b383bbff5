/*
 * Converts a basket change entry, with a required id and message, to and from JSON. A JSON null
 * for either field throws while reading, and a missing key throws once the object is closed.
 * Unknown keys are skipped.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import de.mineto.app.repository.basket.common.model.RemoteBasket.Change

class RemoteBasket_ChangeJsonAdapter(moshi: Moshi) : JsonAdapter<Change?>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "message")
  /**
   * One String adapter serves both fields, since both are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun fromJson(reader: JsonReader): Change {
    reader.beginObject()
    var id: String? = null
    var message: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> message = stringAdapter.fromJson(reader) ?: throw unexpectedNull("message", "message",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object such as {"id":"x"} passes the loop but throws missingProperty for message here.
    return Change(
        id = id ?: throw missingProperty("id", "id", reader),
        message = message ?: throw missingProperty("message", "message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Change?) {
    // A null change is rejected; wrap this adapter with nullSafe() to write a JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("RemoteBasket.Change").append(')') }
}
