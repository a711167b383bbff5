/*
 * Converts ReweId to and from a JSON object with value and registrations keys, passing the list of
 * EntryKind elements to an adapter Moshi supplies. fromJson reads keys in any order and skips
 * unknown ones. It builds ReweId only after the object closes, so both fields must have appeared.
 * toJson writes value and then registrations.
 */
package de.mineto.app.data.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import entry.EntryKind

public class ReweIdJsonAdapter(moshi: Moshi) : JsonAdapter<ReweId>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "registrations")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "value")

  private val listOfRegistrationAdapter: JsonAdapter<List<EntryKind>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EntryKind::class.java),
      emptySet(), "registrations")

  override fun toString(): String = "GeneratedJsonAdapter(" + "ReweId" + ")"

  override fun fromJson(reader: JsonReader): ReweId {
    var value_: String? = null
    var registrations: List<EntryKind>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws unexpectedNull immediately, whereas an absent key is caught later by
        // missingProperty.
        0 -> value_ = stringAdapter.fromJson(reader) ?: throw unexpectedNull("value__", "value",
            reader)
        1 -> registrations = listOfRegistrationAdapter.fromJson(reader) ?: throw unexpectedNull(
            "registrations", "registrations", reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing required field throws, so a partial object such as {"value":"x"} fails instead of
    // producing defaults.
    return ReweId(
        value = value_ ?: throw missingProperty("value__", "value", reader),
        registrations = registrations ?: throw missingProperty("registrations", "registrations",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ReweId?) {
    // Callers that need null support must wrap this adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.name("registrations")
    listOfRegistrationAdapter.toJson(writer, value.registrations)
    writer.endObject()
  }
}
