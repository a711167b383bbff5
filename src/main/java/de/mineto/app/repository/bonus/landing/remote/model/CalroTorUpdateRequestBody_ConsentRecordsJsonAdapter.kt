/*
 * Converts ConsentRecords to and from a JSON object with four optional keys, each holding one
 * ConsentStatusUpdateRecord. Reading fills whichever keys appear and passes every value, null
 * included, through one shared record adapter. Writing emits all four keys in a fixed order.
 */
package de.mineto.app.repository.bonus.landing.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CalroTorUpdateRequestBody_ConsentRecordsJsonAdapter(moshi: Moshi) :
    JsonAdapter<CalroTorUpdateRequestBody.ConsentRecords>() {
  /**
   * Keys map to properties by index: MARKETNG to marketing, THIRD_PARTY to thirdParty, PERSO to
   * perso and EMAIL_MARKETING to emailMarketing. toJson writes the same spellings, so the names
   * round-trip unchanged.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("MARKETNG", "THIRD_PARTY",
      "PERSO", "EMAIL_MARKETING")

  /**
   * One record adapter, declared as nullable, is reused for all four keys.
   */
  private val consentStatusUpdateRecordAdapter:
      JsonAdapter<CalroTorUpdateRequestBody.ConsentStatusUpdateRecord?> =
      moshi.adapter(CalroTorUpdateRequestBody.ConsentStatusUpdateRecord::class.java, emptySet(),
      "marketing")

  override fun toString(): String =
      "GeneratedJsonAdapter(" + "CalroTorUpdateRequestBody.ConsentRecords"+ ")"

  override fun fromJson(reader: JsonReader): CalroTorUpdateRequestBody.ConsentRecords {
    var marketing: CalroTorUpdateRequestBody.ConsentStatusUpdateRecord? = null
    var thirdParty: CalroTorUpdateRequestBody.ConsentStatusUpdateRecord? = null
    var perso: CalroTorUpdateRequestBody.ConsentStatusUpdateRecord? = null
    var emailMarketing: CalroTorUpdateRequestBody.ConsentStatusUpdateRecord? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // No key is required and null results are not checked, so {} yields ConsentRecords with
        // all four records null, and {"PERSO":null} leaves perso null.
        0 -> marketing = consentStatusUpdateRecordAdapter.fromJson(reader)
        1 -> thirdParty = consentStatusUpdateRecordAdapter.fromJson(reader)
        2 -> perso = consentStatusUpdateRecordAdapter.fromJson(reader)
        3 -> emailMarketing = consentStatusUpdateRecordAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CalroTorUpdateRequestBody.ConsentRecords(
        marketing = marketing,
        thirdParty = thirdParty,
        perso = perso,
        emailMarketing = emailMarketing
    )
  }

  override fun toJson(writer: JsonWriter, value_: CalroTorUpdateRequestBody.ConsentRecords?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All four keys are always written; a null record is handed to the adapter as it is, rather
    // than its key being left out.
    writer.beginObject()
    writer.name("MARKETNG")
    consentStatusUpdateRecordAdapter.toJson(writer, value_.marketing)
    writer.name("THIRD_PARTY")
    consentStatusUpdateRecordAdapter.toJson(writer, value_.thirdParty)
    writer.name("PERSO")
    consentStatusUpdateRecordAdapter.toJson(writer, value_.perso)
    writer.name("EMAIL_MARKETING")
    consentStatusUpdateRecordAdapter.toJson(writer, value_.emailMarketing)
    writer.endObject()
  }
}
