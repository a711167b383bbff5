/*
 * Reads and writes the data object of a create-timeslot-reservation reply, whose only key,
 * createTimeslotReservation, maps to the remoteCreateTimeSlotReservation property. The nested
 * object goes to the adapter Moshi supplies for RemoteCreateTimeSlotReservation, so that adapter's
 * rules on required fields apply inside it.
 */
package de.mineto.app.repository.shop.timeslot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteCreateTimeSlotReservationResponse_DataJsonAdapter(moshi: Moshi) :
  JsonAdapter<RemoteCreateTimeSlotReservationResponse.Data>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("createTimeslotReservation")

  private val nullableRemoteCreateTimeSlotReservationAdapter:
      JsonAdapter<RemoteCreateTimeSlotReservationResponse.Data.RemoteCreateTimeSlotReservation?> =
      moshi.adapter(RemoteCreateTimeSlotReservationResponse.Data.RemoteCreateTimeSlotReservation::class.java,
      emptySet(), "remoteCreateTimeSlotReservation")

  override fun fromJson(reader: JsonReader): RemoteCreateTimeSlotReservationResponse.Data {
    var remoteCreateTimeSlotReservation:
        RemoteCreateTimeSlotReservationResponse.Data.RemoteCreateTimeSlotReservation? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null and an absent key both leave the property null, and if the key appears twice
        // the later value wins.
        0 -> remoteCreateTimeSlotReservation =
            nullableRemoteCreateTimeSlotReservationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteCreateTimeSlotReservationResponse.Data(
        remoteCreateTimeSlotReservation = remoteCreateTimeSlotReservation)
  }

  override fun toJson(writer: JsonWriter,
      value: RemoteCreateTimeSlotReservationResponse.Data?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("createTimeslotReservation")
    // A null reservation is written as JSON null or dropped together with its name, depending on
    // the writer's serializeNulls setting.
    nullableRemoteCreateTimeSlotReservationAdapter.toJson(writer,
        value.remoteCreateTimeSlotReservation)
    writer.endObject()
  }

  override fun toString(): String =
          buildString(66) {
      append("GeneratedJsonAdapter(").append("RemoteCreateTimeSlotReservationResponse.Data").append(')')
      }
}
