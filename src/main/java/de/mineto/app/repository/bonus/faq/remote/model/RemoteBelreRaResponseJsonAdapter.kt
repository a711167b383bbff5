/*
 * Converts the FAQ reply envelope between JSON and RemoteBelreRaResponse. The data object and the
 * errors list go to adapters taken from Moshi at construction. Both keys are optional, so reading
 * never fails on a missing or null key, and unknown keys are skipped.
 */
package de.mineto.app.repository.bonus.faq.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.remote.response.RemoteGatewayError

class RemoteBelreRaResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteBelreRaResponse>() {
  /**
   * The order sets the indices that selectName returns: 0 for data, 1 for errors, and -1 for any
   * other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

  private val nullableDataAdapter: JsonAdapter<RemoteBelreRaResponse.Data?> =
      moshi.adapter(RemoteBelreRaResponse.Data::class.java, emptySet(), "data")

  private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
      moshi.adapter(
          Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java),
          emptySet(),
          "errors"
      )

  override fun toString(): String = "GeneratedJsonAdapter(${"RemoteBelreRaResponse"})"

  override fun fromJson(reader: JsonReader): RemoteBelreRaResponse {
    var data: RemoteBelreRaResponse.Data? = null
    var errors: List<RemoteGatewayError>? = null
    
    reader.beginObject()
    // If a key is repeated, it is read again and the later value wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = nullableDataAdapter.fromJson(reader)
        1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
        -1 -> {
          // The unmatched name and its whole value, nested or not, are dropped, so the loop
          // resumes at the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    
    // An empty object {} gives an instance with both fields null.
    return RemoteBelreRaResponse(data, errors)
  }

  override fun toJson(writer: JsonWriter, value: RemoteBelreRaResponse?) {
    // Null is refused here; callers that may pass null wrap this adapter with nullSafe.
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    
    writer.beginObject()
    // Both names are always written; for a null field, the writer's serializeNulls setting decides
    // whether the pair is kept.
    writer.name("data")
    nullableDataAdapter.toJson(writer, value.data)
    writer.name("errors")
    nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value.errors)
    writer.endObject()
  }
}
