/*
 * Converts a CalroTorUpdateRequestBody to and from a JSON object with four required keys. Reading
 * stores each recognised key in a local, skips unknown keys, and builds the body only after the
 * object closes. Writing emits the same four keys in a fixed order. The three strings share one
 * adapter, and the nested consentRecords object goes through whatever adapter Moshi resolves for
 * ConsentRecords, so both layers nest the same way on read and write.
 */
package de.mineto.app.repository.bonus.landing.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CalroTorUpdateRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<CalroTorUpdateRequestBody>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson must keep this order, and a new key needs a branch at its matching index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("originId", "createdBy",
      "displayedHeadline", "consentRecords")

  /**
   * This one String adapter serves all three string properties, not just originId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "originId")

  private val consentRecordsAdapter: JsonAdapter<CalroTorUpdateRequestBody.ConsentRecords> =
      moshi.adapter(CalroTorUpdateRequestBody.ConsentRecords::class.java, emptySet(),
      "consentRecords")

  override fun toString(): String = "GeneratedJsonAdapter(" + "CalroTorUpdateRequestBody"+ ")"

  /**
   * Locals start as null so that a null after the loop means the key never appeared; a key
   * repeated in the input just overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): CalroTorUpdateRequestBody {
    var originId: String? = null
    var createdBy: String? = null
    var displayedHeadline: String? = null
    var consentRecords: CalroTorUpdateRequestBody.ConsentRecords? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here through unexpectedNull, as soon as it is read, while a
        // key that is absent fails only later through missingProperty.
        0 -> originId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("originId", "originId", reader)
        1 -> createdBy = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("createdBy", "createdBy", reader)
        2 -> displayedHeadline = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("displayedHeadline", "displayedHeadline", reader)
        3 -> consentRecords = consentRecordsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("consentRecords", "consentRecords", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName followed by skipValue drops both the unknown key and its whole value, even a
          // nested object, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required-key checks run only here, so
    // {"originId":"a","createdBy":"b","displayedHeadline":"c"} is read to the end and then throws
    // missingProperty for consentRecords.
    return CalroTorUpdateRequestBody(
        originId = originId ?: throw Util.missingProperty("originId", "originId", reader),
        createdBy = createdBy ?: throw Util.missingProperty("createdBy", "createdBy", reader),
        displayedHeadline = displayedHeadline ?: throw
            Util.missingProperty("displayedHeadline", "displayedHeadline", reader),
        consentRecords = consentRecords ?: throw
            Util.missingProperty("consentRecords", "consentRecords", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CalroTorUpdateRequestBody?) {
    // A null body cannot be written directly; a caller that needs JSON null must write through the
    // nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("originId")
    stringAdapter.toJson(writer, value_.originId)
    writer.name("createdBy")
    stringAdapter.toJson(writer, value_.createdBy)
    writer.name("displayedHeadline")
    stringAdapter.toJson(writer, value_.displayedHeadline)
    writer.name("consentRecords")
    consentRecordsAdapter.toJson(writer, value_.consentRecords)
    writer.endObject()
  }
}
