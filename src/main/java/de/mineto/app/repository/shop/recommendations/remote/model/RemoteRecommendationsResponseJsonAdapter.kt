/*
 * Converts RemoteRecommendationsResponse to and from JSON with Moshi and hands the data object and
 * the errors list to delegate adapters. Neither key is required, so fromJson never throws for a
 * missing or null field of its own.
 */
package de.mineto.app.repository.shop.recommendations.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.remote.response.RemoteGatewayError

public class RemoteRecommendationsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteRecommendationsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

  private val nullableRemoteRecommendationsDataAdapter: JsonAdapter<RemoteRecommendationsData?> =
      moshi.adapter(RemoteRecommendationsData::class.java, emptySet(), "data")

  private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java),
          emptySet(), "errors")

  override fun toJson(writer: JsonWriter, value: RemoteRecommendationsResponse?):
      Unit = writeValue(writer, value)

  /**
   * An empty object {} yields a response with both data and errors null. Both fields may also be
   * set at the same time.
   */
  override fun fromJson(reader: JsonReader): RemoteRecommendationsResponse? {
    var data: RemoteRecommendationsData? = null
    var errors: List<RemoteGatewayError>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Parse failures inside the data adapter, such as a missing productRecommendations,
        // propagate out of this call.
        0 -> data = nullableRemoteRecommendationsDataAdapter.fromJson(reader)
        1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their values.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteRecommendationsResponse(
        data = data,
        errors = errors
    )
  }

  public fun writeValue(writer: JsonWriter, value: RemoteRecommendationsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableRemoteRecommendationsDataAdapter.toJson(writer, value.data)
    writer.name("errors")
    nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value.errors)
    writer.endObject()
  }

  /**
   * The capacity 51 is 21 for the prefix, 29 for the class name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("RemoteRecommendationsResponse").append(')')
  }
}
