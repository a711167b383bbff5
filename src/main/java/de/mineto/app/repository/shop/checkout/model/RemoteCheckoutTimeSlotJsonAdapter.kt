/*
 * Converts checkout time slots between JSON objects and RemoteCheckoutTimeSlot using Moshi. The
 * constructor gets three child adapters from the Moshi instance. fromJson reads the object key by
 * key, matching each name against the options table and passing the value to the matching child
 * adapter. toJson writes all eight keys back in a fixed order. Seven properties must be present
 * and non-null, while zipCode may be missing or null.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteCheckoutTimeSlotJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteCheckoutTimeSlot>() {
  /**
   * Each name's position in this list is its case number in fromJson's when, so reordering the
   * list without renumbering the branches would put values into the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "startTime", "endTime", "cutoffTime", "storeId", "serviceType", "serviceFee", "zipCode")

  /**
   * One adapter is shared by all six required string properties; a JSON null comes back as null,
   * which each caller turns into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val remoteCheckoutServiceFeeAdapter: JsonAdapter<RemoteCheckoutServiceFee> =
      moshi.adapter(RemoteCheckoutServiceFee::class.java, emptySet(), "serviceFee")

  /**
   * Typed as nullable so a JSON null for zipCode is kept as is instead of raising an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "zipCode")

  override fun fromJson(reader: JsonReader): RemoteCheckoutTimeSlot {
    // Each local stays null until its key is read, so null after the loop means the key never
    // appeared; a repeated key just overwrites the earlier value.
    var id: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var cutoffTime: String? = null
    var storeId: String? = null
    var serviceType: String? = null
    var serviceFee: RemoteCheckoutServiceFee? = null
    var zipCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key that is present with an explicit null fails here with unexpectedNull. A key that
          // is absent fails after the loop with missingProperty instead.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          startTime = stringAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("startTime", "startTime", reader)
        }
        2 -> {
          endTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime",
              "endTime", reader)
        }
        3 -> {
          cutoffTime = stringAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("cutoffTime", "cutoffTime", reader)
        }
        4 -> {
          storeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storeId",
              "storeId", reader)
        }
        5 -> {
          serviceType = stringAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("serviceType", "serviceType", reader)
        }
        6 -> {
          serviceFee = remoteCheckoutServiceFeeAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("serviceFee", "serviceFee", reader)
        }
        7 -> {
          // zipCode is checked for null neither here nor after the loop, so an explicit null and a
          // missing key both produce zipCode = null.
          zipCode = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed, or the next selectName would read the
          // leftover value as a key.
          reader.skipValue()
        }
      }
    }
    // Closing the object here leaves the reader just past it, ready for whatever comes next in the
    // enclosing JSON.
    reader.endObject()
    return RemoteCheckoutTimeSlot(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
        endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
        cutoffTime = cutoffTime ?: throw Util.missingProperty("cutoffTime", "cutoffTime", reader),
        storeId = storeId ?: throw Util.missingProperty("storeId", "storeId", reader),
        serviceType = serviceType ?: throw Util.missingProperty("serviceType", "serviceType", reader),
        serviceFee = serviceFee ?: throw Util.missingProperty("serviceFee", "serviceFee", reader),
        zipCode = zipCode
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteCheckoutTimeSlot?) {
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
    writer.name("cutoffTime")
    stringAdapter.toJson(writer, value_.cutoffTime)
    writer.name("storeId")
    stringAdapter.toJson(writer, value_.storeId)
    writer.name("serviceType")
    stringAdapter.toJson(writer, value_.serviceType)
    writer.name("serviceFee")
    remoteCheckoutServiceFeeAdapter.toJson(writer, value_.serviceFee)
    writer.name("zipCode")
    nullableStringAdapter.toJson(writer, value_.zipCode)
    writer.endObject()
  }

  /**
   * The capacity 44 is the exact result length: 21 characters of prefix, 22 for the class name and
   * 1 for the parenthesis.
   */
  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("RemoteCheckoutTimeSlot").append(')')
  }
}
