/*
 * Converts the reply's data object to and from RemoteVeldeDexResponse.Data, whose only JSON key is
 * householdState. The RemoteVeldeDex adapter from Moshi parses the nested object, and this adapter
 * only checks that the key is present and not null.
 */
package de.mineto.app.repository.bonus.household.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

@Suppress("unused")
class RemoteVeldeDexResponse_DataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteVeldeDexResponse.Data>() {
  private val options: JsonReader.Options = JsonReader.Options.of("householdState")

  private val remoteVeldeDexAdapter:
      JsonAdapter<RemoteVeldeDexResponse.Data.RemoteVeldeDex> =
      moshi.adapter(RemoteVeldeDexResponse.Data.RemoteVeldeDex::class.java, emptySet(),
      "householdState")

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("RemoteVeldeDexResponse.Data").append(')') 
  }

  override fun fromJson(reader: JsonReader): RemoteVeldeDexResponse.Data {
    var householdState: RemoteVeldeDexResponse.Data.RemoteVeldeDex? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for householdState fails at once with unexpectedNull, which
          // names the property, the JSON key and the reader's position.
          householdState = remoteVeldeDexAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("householdState", "householdState", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, the variable is still null after the loop and missingProperty is
    // thrown, so an empty object {} is rejected.
    return RemoteVeldeDexResponse.Data(
        householdState = householdState ?: throw Util.missingProperty("householdState", "householdState",
            reader) 
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteVeldeDexResponse.Data?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("householdState")
    remoteVeldeDexAdapter.toJson(writer, value.householdState)
    writer.endObject()
  }
}
