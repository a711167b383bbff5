/*
 * Converts RemoteSpecialOpeningHour to and from a JSON object with three string fields: startDate,
 * endDate and hours. fromJson matches each name against options by index, stores values in locals,
 * and builds the object only after endObject. It fails if any of the three fields is null or
 * absent. toJson writes the same three names in fixed order, all through the one shared string
 * adapter.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RemoteSpecialOpeningHourJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteSpecialOpeningHour>() {
  /**
   * The index order here fixes the when branches in fromJson: 0 is startDate, 1 is endDate and 2
   * is hours.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("startDate", "endDate", "hours")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "startDate")

  override fun toString(): String = "GeneratedJsonAdapter(RemoteSpecialOpeningHour)"

  override fun fromJson(reader: JsonReader): RemoteSpecialOpeningHour {
    var startDate: String? = null
    var endDate: String? = null
    var hours: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a present key throws unexpectedNull at once, separately from the
        // missing-key check after the loop.
        0 -> startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
            "startDate", reader)
        1 -> endDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate",
            "endDate", reader)
        2 -> hours = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hours", "hours",
            reader)
        -1 -> {
          // selectName returns -1 for unknown names; skipping both the name and its value lets
          // extra fields pass without error.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so missingProperty reports it by name.
    return RemoteSpecialOpeningHour(
        startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
        endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
        hours = hours ?: throw Util.missingProperty("hours", "hours", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteSpecialOpeningHour?) {
    // Null is rejected here, so callers that need to write null must wrap the adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("startDate")
    stringAdapter.toJson(writer, value.startDate)
    writer.name("endDate")
    stringAdapter.toJson(writer, value.endDate)
    writer.name("hours")
    stringAdapter.toJson(writer, value.hours)
    writer.endObject()
  }
}
