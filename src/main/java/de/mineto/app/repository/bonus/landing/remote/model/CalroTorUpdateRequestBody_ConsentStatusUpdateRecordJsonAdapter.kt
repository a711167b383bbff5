/*
 * Converts one ConsentStatusUpdateRecord to and from a JSON object with a required int revision, a
 * required boolean accepted and an optional string legalTextId. Each field is read through its own
 * adapter. The required fields are checked for an explicit null while reading, and for absence
 * after the object closes.
 */
package de.mineto.app.repository.bonus.landing.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CalroTorUpdateRequestBody_ConsentStatusUpdateRecordJsonAdapter(moshi: Moshi) :
    JsonAdapter<CalroTorUpdateRequestBody.ConsentStatusUpdateRecord>() {
  private val options: JsonReader.Options = JsonReader.Options.of("revision", "accepted",
      "legalTextId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "revision")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "accepted")

  /**
   * Declared as String? so that a JSON null for legalTextId is kept as null, unlike the Int and
   * Boolean results, whose null throws.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "legalTextId")

  override fun toString(): String =
      "GeneratedJsonAdapter(" + "CalroTorUpdateRequestBody.ConsentStatusUpdateRecord"+ ")"

  override
      fun fromJson(reader: JsonReader): CalroTorUpdateRequestBody.ConsentStatusUpdateRecord {
    // For example, {"revision":3,"accepted":true} gives a record with legalTextId null, while
    // {"accepted":false} reads to the end and then throws missingProperty for revision.
    var revision: Int? = null
    var accepted: Boolean? = null
    var legalTextId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> revision = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("revision", "revision", reader)
        1 -> accepted = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("accepted", "accepted", reader)
        2 -> legalTextId = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CalroTorUpdateRequestBody.ConsentStatusUpdateRecord(
        revision = revision ?: throw Util.missingProperty("revision", "revision", reader),
        accepted = accepted ?: throw Util.missingProperty("accepted", "accepted", reader),
        legalTextId = legalTextId
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: CalroTorUpdateRequestBody.ConsentStatusUpdateRecord?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("revision")
    intAdapter.toJson(writer, value_.revision)
    writer.name("accepted")
    booleanAdapter.toJson(writer, value_.accepted)
    // The legalTextId key is written even when its value is null, so every record carries all
    // three keys.
    writer.name("legalTextId")
    stringAdapter.toJson(writer, value_.legalTextId)
    writer.endObject()
  }
}
