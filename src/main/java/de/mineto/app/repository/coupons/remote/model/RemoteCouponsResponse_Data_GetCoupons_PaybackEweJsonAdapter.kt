/*
 * Converts PaybackEwe values, holding a status and a url, to and from JSON objects. Both fields
 * are optional, so nothing here throws for a missing or null member. An empty object yields a
 * PaybackEwe with both fields null.
 */
package de.mineto.app.repository.coupons.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteCouponsResponse_Data_GetCoupons_PaybackEweJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteCouponsResponse.Data.GetCoupons.PaybackEwe>() {
  /**
   * status is branch 0 and url is branch 1 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "url")

  /**
   * One nullable String adapter serves both fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  /**
   * The capacity is 70: 21 characters of prefix, plus 48 for the type name, plus 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(70) {
      append("GeneratedJsonAdapter(").append("RemoteCouponsResponse.Data.GetCoupons.PaybackEwe").append(')') }

  override fun fromJson(reader: JsonReader): RemoteCouponsResponse.Data.GetCoupons.PaybackEwe {
    var status: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = nullableStringAdapter.fromJson(reader)
        1 -> url = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent names simply leave their fields null, and a repeated name keeps its last value.
    return RemoteCouponsResponse.Data.GetCoupons.PaybackEwe(
        status = status,
        url = url)
  }

  override fun toJson(writer: JsonWriter, value: RemoteCouponsResponse.Data.GetCoupons.PaybackEwe?) {
    // A null value is rejected here, and writing one requires the nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
