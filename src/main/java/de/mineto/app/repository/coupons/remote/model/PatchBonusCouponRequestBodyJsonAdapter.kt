/*
 * Converts the coupon activation patch body to and from JSON, using a single Boolean field named
 * activated. toJson produces the request payload, for example an object whose activated member is
 * true. fromJson accepts only an object that contains a non-null activated value and skips any
 * other names.
 */
package de.mineto.app.repository.coupons.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class PatchBonusCouponRequestBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PatchBonusCouponRequestBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("activated")

  /**
   * Moshi's Boolean adapter reads only JSON true or false; strings and numbers fail inside that
   * adapter.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "activated")

  override fun toString(): String =
      "GeneratedJsonAdapter(${"PatchBonusCouponRequestBody"})"

  override fun fromJson(reader: JsonReader): PatchBonusCouponRequestBody {
    var activated: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws instead of falling back to false.
        0 -> activated = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("activated", "activated", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without activated throws here rather than defaulting, so an empty object is
    // rejected.
    return PatchBonusCouponRequestBody(activated = activated ?: throw
        Util.missingProperty("activated", "activated", reader))
  }

  override fun toJson(writer: JsonWriter, value_: PatchBonusCouponRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("activated")
    // The name is always written, because the non-null Boolean has no null case.
    booleanAdapter.toJson(writer, value_.activated)
    writer.endObject()
  }
}
