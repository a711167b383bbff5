/*
 * Converts CaldeNiaResponse to and from JSON with a Moshi reader and writer, handing each field to
 * an adapter fetched from the Moshi instance at construction. fromJson matches keys by their index
 * in options, skips unknown keys and leaves absent keys null. toJson always writes both keys, even
 * when their values are null.
 */
package de.mineto.app.repository.bonus.mission.remote.model

import de.mineto.app.remote.response.RemoteGatewayError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CaldeNiaResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CaldeNiaResponse>() {

  /**
   * Index 0 is "data" and 1 is "errors"; the when branches in fromJson rely on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

  private val nullableDataAdapter: JsonAdapter<CaldeNiaResponse.Data?> =
      moshi.adapter(CaldeNiaResponse.Data::class.java, emptySet(), "data")

  private val nullableListOfRemoteGatewayErrorAdapter:
      JsonAdapter<List<RemoteGatewayError>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteGatewayError::class.java), emptySet(), "errors")

  override fun fromJson(reader: JsonReader): CaldeNiaResponse {
    // Starting at null means a key missing from the object yields a null property rather than a
    // failure.
    var dataConstructorDefValue: CaldeNiaResponse.Data? = null
    var errorsConstructorDefValue: List<RemoteGatewayError>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key repeats, the later value overwrites the earlier one.
        0 -> dataConstructorDefValue = nullableDataAdapter.fromJson(reader)
        1 -> errorsConstructorDefValue = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CaldeNiaResponse(
        data = dataConstructorDefValue,
        errors = errorsConstructorDefValue
    )
  }

  override fun toJson(writer: JsonWriter, value_: CaldeNiaResponse?) {
    if (value_ == null) {
      // A null response is rejected here instead of being written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableDataAdapter.toJson(writer, value_.data)

    writer.name("errors")
    nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value_.errors)

    writer.endObject()
  }

  /**
   * Capacity 42 holds the 38-character result without the builder growing.
   */
  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("CaldeNiaResponse").append(')')
  }
}
