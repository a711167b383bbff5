/*
 * Reads and writes RemoteTimeSlotOverviewResponse as a JSON object with "data" and "errors" keys.
 * Each value goes to a Moshi adapter that is obtained once, in the constructor. fromJson walks the
 * object's names and builds the response at the end. toJson always writes both keys.
 */
package de.mineto.app.repository.shop.timeslot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.remote.response.RemoteGatewayError

internal class RemoteTimeSlotOverviewResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<RemoteTimeSlotOverviewResponse>() {
  /**
   * The order of names here sets the branch numbers in fromJson: 0 is data and 1 is errors.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

  private val nullableDataAdapter: JsonAdapter<RemoteTimeSlotOverviewResponse.Data?> =
      moshi.adapter(RemoteTimeSlotOverviewResponse.Data::class.java, emptySet(),
      "data")

  private val nullableListOfRemoteGatewayErrorAdapter:
      JsonAdapter<List<RemoteGatewayError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java), emptySet(),
      "errors")

  override fun fromJson(reader: JsonReader): RemoteTimeSlotOverviewResponse {
    var data: RemoteTimeSlotOverviewResponse.Data? = null
    var errors: List<RemoteGatewayError>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // A name outside the options is skipped together with its value, so extra gateway fields
          // don't stop parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> data = nullableDataAdapter.fromJson(reader)
        1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Neither key is required. An input of {} gives a response with both data and errors null.
    return RemoteTimeSlotOverviewResponse(
        data = data,
        errors = errors
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteTimeSlotOverviewResponse?) {
    if (value_ == null) {
      // Only a null top-level value is rejected. value_.data and value_.errors are passed on as
      // they are, even when null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableDataAdapter.toJson(writer, value_.data)
    writer.name("errors")
    nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("RemoteTimeSlotOverviewResponse").append(')') }
}
