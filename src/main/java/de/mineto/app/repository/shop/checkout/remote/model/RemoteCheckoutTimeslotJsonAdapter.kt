/*
 * Reads and writes RemoteCheckoutTimeslot as a JSON object with the keys id, startTime, endTime
 * and serviceFee. The three text fields share one String adapter and the fee uses an Int adapter,
 * both taken from Moshi at construction. fromJson accepts keys in any order and skips unknown
 * ones, then requires all four; toJson writes them in declaration order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteCheckoutTimeslotJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteCheckoutTimeslot>() {
  /**
   * Positions 0 to 3 must match the when branches below; reordering one without the other swaps
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "startTime", "endTime",
      "serviceFee")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "serviceFee")

  override fun toString(): String = "GeneratedJsonAdapter(" + "RemoteCheckoutTimeslot" + ")"

  override fun fromJson(reader: JsonReader): RemoteCheckoutTimeslot {
    var id: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var serviceFee: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // startTime and endTime are kept as raw strings, with no time parsing here and no check
        // that the end follows the start.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> startTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
            "startTime", reader)
        2 -> endTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime",
            "endTime", reader)
        // The fee must be a JSON number that fits an Int; a fractional value makes the read fail.
        3 -> serviceFee = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceFee",
            "serviceFee", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys throw in argument order, so a payload lacking both endTime and serviceFee
    // reports endTime.
    return RemoteCheckoutTimeslot(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
        endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
        serviceFee = serviceFee ?: throw Util.missingProperty("serviceFee", "serviceFee", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteCheckoutTimeslot?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("startTime")
    stringAdapter.toJson(writer, value_.startTime)
    writer.name("endTime")
    stringAdapter.toJson(writer, value_.endTime)
    writer.name("serviceFee")
    intAdapter.toJson(writer, value_.serviceFee)
    writer.endObject()
  }
}
