/*
 * Converts the JSON object that wraps a list of customer missions to and from
 * CaldeNiaResponse.Data using Moshi. Only the customerMissions key is read, through a list adapter
 * that the Moshi instance supplies when this adapter is built. Any other key is skipped. Reading
 * throws a JsonDataException if the key is absent or its value is null.
 */
package de.mineto.app.repository.bonus.mission.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class CaldeNiaResponse_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CaldeNiaResponse.Data>() {
  /**
   * selectName compares the next key with this list and returns its index. A result of 0 means
   * customerMissions and -1 means any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("customerMissions")

  private val listOfCustomerMissionAdapter: JsonAdapter<List<CaldeNiaResponse.Data.CustomerMission>>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      CaldeNiaResponse.Data.CustomerMission::class.java), emptySet(), "customerMissions")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("CaldeNiaResponse.Data").append(')')
  }


  override fun fromJson(reader: JsonReader): CaldeNiaResponse.Data {
    var customerMissions: List<CaldeNiaResponse.Data.CustomerMission>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null value that is present fails at once. If the key appears twice, the later list
          // replaces the earlier one.
          customerMissions = listOfCustomerMissionAdapter.fromJson(reader) ?:
              throw unexpectedNull("customerMissions", "customerMissions", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CaldeNiaResponse.Data(
        customerMissions = customerMissions ?: throw missingProperty("customerMissions", "customerMissions", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CaldeNiaResponse.Data?) {
    // The adapter does not accept a null root value. Callers that must write null need the
    // nullSafe wrapper named in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("customerMissions")
    listOfCustomerMissionAdapter.toJson(writer, value_.customerMissions)
    writer.endObject()
  }
}
