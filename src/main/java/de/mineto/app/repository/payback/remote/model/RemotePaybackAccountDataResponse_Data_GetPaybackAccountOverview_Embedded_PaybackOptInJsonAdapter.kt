/*
 * Converts a single Payback opt-in entry, the object read for bonusCoupon, ewe16 and groupEwe in
 * the embedded section, between JSON and PaybackOptIn. Only optIn is required, while lastChange,
 * lastModified and type are strings kept as null when absent or null. Reading matches keys by
 * table index and skips unknown ones, and writing emits all four keys in table order.
 */
package de.mineto.app.repository.payback.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemotePaybackAccountDataResponse_Data_GetPaybackAccountOverview_Embedded_PaybackOptInJsonAdapter(
  moshi: Moshi) :
    JsonAdapter<RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview.Embedded.PaybackOptIn>()
    {
  /**
   * Indices 0 to 3 map to the when branches in fromJson, so this order must match them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lastChange", "lastModified",
      "optIn", "type")

  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "lastChange")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "optIn")

  override fun fromJson(reader: JsonReader):
      RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview.Embedded.PaybackOptIn {
    // The three string fields share one adapter and accept JSON null. An entry such as {"optIn":
    // true} therefore parses with lastChange, lastModified and type all null.
    var lastChange: String? = null
    var lastModified: String? = null
    var optIn: Boolean? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> lastChange = nullableStringAdapter.fromJson(reader)

        1 -> lastModified = nullableStringAdapter.fromJson(reader)

        // An explicit null for optIn fails at once, while an absent optIn fails only after
        // endObject, when the object is built.
        2 -> optIn = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("optIn", "optIn", reader)
        3 -> type = nullableStringAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview.Embedded.PaybackOptIn(
        lastChange = lastChange,
        lastModified = lastModified,
        optIn = optIn ?: throw Util.missingProperty("optIn", "optIn", reader),
        type = type
    )
  }

  override fun toJson(writer: JsonWriter,
      value: RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview.Embedded.PaybackOptIn?) {
    // A null value throws instead of writing JSON null. Callers wrap the adapter with nullSafe()
    // when null must be written.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lastChange")
    nullableStringAdapter.toJson(writer, value.lastChange)
    writer.name("lastModified")
    nullableStringAdapter.toJson(writer, value.lastModified)
    writer.name("optIn")
    booleanAdapter.toJson(writer, value.optIn)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  /**
   * The capacity 107 is 21 for the prefix, 85 for the type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(107) {
    append("GeneratedJsonAdapter(")
        .append("RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview.Embedded.PaybackOptIn")
    append(')')
  }
}
