/*
 * Reads and writes RemoteVeldeDexResponse as a JSON object with the keys data and errors. Each
 * value goes to a nested adapter that is obtained once from the Moshi instance at construction.
 * Both fields are nullable, so a missing or null key yields null rather than an error, and unknown
 * keys are skipped. The Data adapter parses the nested payload and applies its required-field
 * checks.
 */
package de.mineto.app.repository.bonus.household.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.remote.response.RemoteGatewayError

@Suppress("unused")
class RemoteVeldeDexResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteVeldeDexResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

  private val nullableDataAdapter: JsonAdapter<RemoteVeldeDexResponse.Data?> =
      moshi.adapter(RemoteVeldeDexResponse.Data::class.java, emptySet(), "data")

  private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteGatewayError::class.java), emptySet(), "errors")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("RemoteVeldeDexResponse").append(')') 
  }

  override fun fromJson(reader: JsonReader): RemoteVeldeDexResponse {
    var data: RemoteVeldeDexResponse.Data? = null
    var errors: List<RemoteGatewayError>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options (0 for data, 1 for errors) or -1 for any
      // other key, so the order of options must match these branches.
      when (reader.selectName(options)) {
        // If a key appears twice, the later value overwrites the earlier one.
        0 -> data = nullableDataAdapter.fromJson(reader)
        1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteVeldeDexResponse(
        data = data,
        errors = errors
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteVeldeDexResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableDataAdapter.toJson(writer, value.data)
    writer.name("errors")
    nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value.errors)
    writer.endObject()
  }
}
