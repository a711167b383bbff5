/*
 * Converts the Data payload to and from a JSON object whose only known key, getTimeslotsOverview,
 * holds the slot list. Parsing of the list is handed to a Moshi adapter for List<RemoteTimeSlot>,
 * which is built once for each adapter instance.
 */
package de.mineto.app.repository.shop.timeslot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class
    RemoteTimeSlotOverviewResponse_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteTimeSlotOverviewResponse.Data>() {
  private val options: JsonReader.Options = JsonReader.Options.of("getTimeslotsOverview")

  // The list type is parameterized, so each element is read by whatever adapter Moshi has for
  // RemoteTimeSlot.
  private val nullableListOfRemoteTimeSlotAdapter: JsonAdapter<List<RemoteTimeSlot>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteTimeSlot::class.java), emptySet(),
      "timeSlots")

  override fun fromJson(reader: JsonReader): RemoteTimeSlotOverviewResponse.Data {
    var timeSlots: List<RemoteTimeSlot>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key's whole value is consumed, so the loop can reach the next name.
          reader.skipName()
          reader.skipValue()
        }
        0 -> timeSlots = nullableListOfRemoteTimeSlotAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // A missing getTimeslotsOverview key leaves timeSlots null, not an empty list.
    return RemoteTimeSlotOverviewResponse.Data(
        timeSlots = timeSlots
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteTimeSlotOverviewResponse.Data?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key is always written, even when timeSlots is null.
    writer.name("getTimeslotsOverview")
    nullableListOfRemoteTimeSlotAdapter.toJson(writer, value_.timeSlots)
    writer.endObject()
  }

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("RemoteTimeSlotOverviewResponse.Data").append(')') }
}
