/*
 * Maps OptIns to and from a JSON object of three booleans: ebon, marketing and bonusCoupon.
 * fromJson collects each flag by its key index and skips unknown keys. It constructs OptIns only
 * once all three flags have been seen with non-null values. toJson always writes the three flags
 * in that fixed order.
 */
package de.mineto.app.data.payback.model.repository

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OptInsJsonAdapter(moshi: Moshi) : JsonAdapter<OptIns>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ebon", "marketing",
      "bonusCoupon")

  /**
   * javaPrimitiveType requests the primitive boolean adapter, and all three flags share it.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      setOf(), "ebon")

  override fun fromJson(reader: JsonReader): OptIns {
    // Nullable holders tell a flag that was never seen apart from false, so a missing flag is an
    // error instead of defaulting to false.
    var ebon: Boolean? = null
    var marketing: Boolean? = null
    var bonusCoupon: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> ebon = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ebon", "ebon", reader)
        1 -> marketing = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marketing", "marketing", reader)
        2 -> bonusCoupon = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bonusCoupon", "bonusCoupon", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"ebon":true,"marketing":false} reaches here with bonusCoupon still null and
    // throws.
    return OptIns(
        ebon ?: throw Util.missingProperty("ebon", "ebon", reader),
        marketing ?: throw Util.missingProperty("marketing", "marketing", reader),
        bonusCoupon ?: throw Util.missingProperty("bonusCoupon", "bonusCoupon", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OptIns?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ebon")
    booleanAdapter.toJson(writer, value.ebon)
    writer.name("marketing")
    booleanAdapter.toJson(writer, value.marketing)
    writer.name("bonusCoupon")
    booleanAdapter.toJson(writer, value.bonusCoupon)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(" + "OptIns" + ")"
}
