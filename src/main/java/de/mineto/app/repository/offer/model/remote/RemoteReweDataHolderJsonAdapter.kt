/*
 * Reads and writes RemoteReweDataHolder as a JSON object with the keys data and errors, passing
 * each value to an adapter that Moshi supplies in the constructor. fromJson requires data and
 * leaves errors null when that key is absent or null. toJson emits both names in a fixed order.
 */
package de.mineto.app.repository.offer.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.remote.response.RemoteGatewayError
import com.squareup.moshi.internal.Util

class RemoteReweDataHolderJsonAdapter(
    moshi: Moshi
  ) : JsonAdapter<RemoteReweDataHolder>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data",
      "errors")

  private val remoteReweDataAdapter: JsonAdapter<RemoteReweData> =
        moshi.adapter(RemoteReweData::class.java, emptySet(), "data")

  private
              /**
               * The adapter is built for the parameterized type List<RemoteGatewayError>, so Moshi
               * supplies a collection adapter for that element type.
               */
              val nullableListOfRemoteGatewayErrorAdapter:
      JsonAdapter<List<RemoteGatewayError>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
          RemoteGatewayError::class.java), emptySet(), "errors")

  override fun fromJson(reader: JsonReader): RemoteReweDataHolder {
    var data_: RemoteReweData? = null
    var errors: List<RemoteGatewayError>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data_ = remoteReweDataAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("data_", "data", reader)
        1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value too keeps the reader positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only data is required. An object with just errors fails here through missingProperty, while
    // one with just data gives errors = null.
    return RemoteReweDataHolder(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader),
        errors = errors
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteReweDataHolder?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    remoteReweDataAdapter.toJson(writer, value.data)
    writer.name("errors")
    // A null list is written as JSON null, and Moshi's writer drops the whole pair unless
    // serializeNulls is on.
    nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value.errors)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RemoteReweDataHolder").append(')') }
}
