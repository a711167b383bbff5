/*
 * Moshi adapter for RemoteShopOrderDetailTimeSlot, where the Kotlin property fee is stored under
 * the JSON name serviceFee. fromJson dispatches each key by its index in options. It requires
 * startTime, endTime, serviceFee and wwIdent, and it leaves cutoffTime null when that key is
 * absent or null. toJson writes the five keys in the same order. Errors about the fee name both
 * the property and the JSON key.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RemoteShopOrderDetailTimeSlotJsonAdapter(moshi: Moshi) :
  JsonAdapter<RemoteShopOrderDetailTimeSlot>() {

  /**
   * Index 2 is serviceFee, not fee, so a JSON key named fee is unknown and gets skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "startTime",
      "endTime",
      "serviceFee",
      "wwIdent",
      "cutoffTime"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java,
      emptySet(), "startTime")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(
      Int::class.java,
      emptySet(), "fee")


  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
      String::class.java,
      emptySet(), "cutoffTime")



  override fun fromJson(reader: JsonReader): RemoteShopOrderDetailTimeSlot {
    reader.beginObject()
    var startTime: String? = null
    var endTime: String? = null
    var fee: Int? = null
    var wwIdent: String? = null
    var cutoffTime: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Unknown name: skip it together with its value
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          startTime = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("startTime", "startTime", reader)
        }
        1 -> {
          endTime = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("endTime", "endTime", reader)
        }
        2 -> {
          // Errors name the property fee and the JSON key serviceFee, so a message mentioning
          // either one points here.
          fee = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("fee", "serviceFee", reader)
        }
        3 -> {
          wwIdent = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("wwIdent", "wwIdent", reader)
        }
        4 -> {
          // This field is optional: no error is raised whether the key is absent or explicitly
          // null.
          cutoffTime = nullableStringAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // Required keys are checked in constructor order after endObject. So if both startTime and
    // serviceFee are absent, only startTime is reported.
    return RemoteShopOrderDetailTimeSlot(
        startTime = startTime
            ?: throw Util.missingProperty("startTime", "startTime", reader),
        endTime = endTime
            ?: throw Util.missingProperty("endTime", "endTime", reader),
        fee = fee
            ?: throw Util.missingProperty("fee", "serviceFee", reader),
        wwIdent = wwIdent
            ?: throw Util.missingProperty("wwIdent", "wwIdent", reader),
        cutoffTime = cutoffTime
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteShopOrderDetailTimeSlot?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("startTime")
    stringAdapter.toJson(writer, value_.startTime)
    writer.name("endTime")
    stringAdapter.toJson(writer, value_.endTime)
    // The property fee is written back under serviceFee, which keeps the output readable by
    // fromJson.
    writer.name("serviceFee")
    intAdapter.toJson(writer, value_.fee)
    writer.name("wwIdent")
    stringAdapter.toJson(writer, value_.wwIdent)
    writer.name("cutoffTime")
    nullableStringAdapter.toJson(writer, value_.cutoffTime)
    writer.endObject()
  }

  /**
   * 51 = 21 for the prefix + 29 for the class name + 1 for the parenthesis.
   */
  override fun toString(): String =
      StringBuilder(51).append("GeneratedJsonAdapter(").append("RemoteShopOrderDetailTimeSlot").append(
      ')').toString()
}
