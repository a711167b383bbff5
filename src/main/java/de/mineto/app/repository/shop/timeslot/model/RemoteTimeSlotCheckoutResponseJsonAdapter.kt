/*
 * Converts the checkout time-slot reply, an object with optional data and errors members, to and
 * from RemoteTimeSlotCheckoutResponse. Each member goes to the adapter Moshi supplies for its
 * type, so Data's getTimeslotsCheckout list and each RemoteGatewayError are parsed there.
 */
package de.mineto.app.repository.shop.timeslot.model

import de.mineto.app.remote.response.RemoteGatewayError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteTimeSlotCheckoutResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteTimeSlotCheckoutResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

  private val nullableDataAdapter: JsonAdapter<RemoteTimeSlotCheckoutResponse.Data?> =
      moshi.adapter(RemoteTimeSlotCheckoutResponse.Data::class.java, emptySet(), "data")

  private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java),
      emptySet(), "errors")

  /**
   * Both members start as null; a reply holding only errors, for instance, yields data = null
   * alongside the parsed error list.
   */
  override fun fromJson(reader: JsonReader): RemoteTimeSlotCheckoutResponse {
    var data: RemoteTimeSlotCheckoutResponse.Data? = null
    var errors: List<RemoteGatewayError>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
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
    return RemoteTimeSlotCheckoutResponse(data = data, errors = errors)
  }

  override fun toJson(writer: JsonWriter, value: RemoteTimeSlotCheckoutResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    // Both keys are always named, and a null member is written as null or left out according to
    // the writer's serializeNulls setting.
    nullableDataAdapter.toJson(writer, value.data)
    writer.name("errors")
    nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value.errors)
    writer.endObject()
  }

  override fun toString(): String =
          buildString(52) {
      append("GeneratedJsonAdapter(").append("RemoteTimeSlotCheckoutResponse").append(')')
      }
}
