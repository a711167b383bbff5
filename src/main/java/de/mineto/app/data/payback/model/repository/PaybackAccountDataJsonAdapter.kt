/*
 * Reads and writes PaybackAccountData as a JSON object with the keys formatted, raw and optIns.
 * Each value goes to its own adapter, obtained from the Moshi instance at construction. The two
 * Points fields need separate adapters because their type arguments differ, String and Int.
 * fromJson matches keys by index, skips unknown ones and requires all three to be non-null. toJson
 * writes them in a fixed order.
 */
package de.mineto.app.data.payback.model.repository

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PaybackAccountDataJsonAdapter(moshi: Moshi) : JsonAdapter<PaybackAccountData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("formatted", "raw", "optIns")

  private val pointsOfStringAdapter: JsonAdapter<Points<String>> = moshi.adapter(Types.newParameterizedType(
          Points::class.java, String::class.java), setOf(), "formatted")

  /**
   * Int::class.javaObjectType supplies the boxed Integer, because a generic type argument cannot
   * be the primitive int.
   */
  private val pointsOfIntAdapter: JsonAdapter<Points<Int>> = moshi.adapter(Types.newParameterizedType(
          Points::class.java, Int::class.javaObjectType), setOf(), "raw")

  private val optInsAdapter: JsonAdapter<OptIns> = moshi.adapter(OptIns::class.java, setOf(),
      "optIns")

  override fun fromJson(reader: JsonReader): PaybackAccountData {
    // The locals formattedPoints and rawPoints hold the values for the JSON keys formatted and
    // raw, and the error messages use the key names.
    var formattedPoints: Points<String>? = null
    var rawPoints: Points<Int>? = null
    var optIns: OptIns? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> formattedPoints = pointsOfStringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("formatted", "formatted", reader)
        1 -> rawPoints = pointsOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("raw", "raw", reader)
        // Reading the nested object is left entirely to optInsAdapter, and any error it throws
        // propagates out of this call unchanged.
        2 -> optIns = optInsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("optIns", "optIns", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PaybackAccountData(
        formattedPoints ?: throw Util.missingProperty("formatted", "formatted", reader),
        rawPoints ?: throw Util.missingProperty("raw", "raw", reader),
        optIns ?: throw Util.missingProperty("optIns", "optIns", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PaybackAccountData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("formatted")
    pointsOfStringAdapter.toJson(writer, value.formatted)
    writer.name("raw")
    pointsOfIntAdapter.toJson(writer, value.raw)
    writer.name("optIns")
    optInsAdapter.toJson(writer, value.optIns)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(" + "PaybackAccountData" + ")"
}
