/*
 * Reads and writes one consent status object with Moshi, mapping four JSON keys onto
 * ConsentStatus. fromJson accepts the keys in any order. It stores each value in a nullable local
 * and builds the object only after endObject, so required fields are checked at the end. toJson
 * writes all four keys in a fixed order and writes consentDetails even when it is null.
 */
package de.mineto.app.repository.bonus.landing.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import de.mineto.app.repository.bonus.landing.remote.model.CalroTorResponse.Data.ConsentStatus
import de.mineto.app.repository.bonus.landing.remote.model.CalroTorResponse.Data.ConsentStatus.ConsentDetails

 class CalroTorResponse_Data_ConsentStatusJsonAdapter(moshi: Moshi) : JsonAdapter<ConsentStatus>() {
  /**
   * The position of each key in this list is the index matched in fromJson. Reordering it without
   * changing the when branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("consentTypeId", "consentTypeRevision", "state", "consentDetails")

  /**
   * This single non-null string adapter reads and writes both consentTypeId and state.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
              "consentTypeId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
              "consentTypeRevision")

  /**
   * Because this adapter is nullable, it passes a JSON null through as null instead of failing.
   */
  private val nullableConsentDetailsAdapter: JsonAdapter<ConsentDetails?> =
              moshi.adapter(ConsentDetails::class.java, emptySet(), "consentDetails")

  override fun toJson(writer: JsonWriter, value_: ConsentStatus?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("consentTypeId")
    stringAdapter.toJson(writer, value_.consentTypeId)
    writer.name("consentTypeRevision")
    intAdapter.toJson(writer, value_.consentTypeRevision)
    writer.name("state")
    stringAdapter.toJson(writer, value_.state)
    writer.name("consentDetails")
    nullableConsentDetailsAdapter.toJson(writer, value_.consentDetails)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): ConsentStatus {
    reader.beginObject()
    var consentTypeId: String? = null
    var consentTypeRevision: Int? = null
    var state: String? = null
    var consentDetails: ConsentDetails? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each required field throws on an explicit null such as "state": null. The error names
        // both the property and the JSON key.
        0 -> consentTypeId = stringAdapter.fromJson(reader)?: throw
            Util.unexpectedNull("consentTypeId", "consentTypeId", reader)
        1 -> consentTypeRevision = intAdapter.fromJson(reader)?: throw
            Util.unexpectedNull("consentTypeRevision", "consentTypeRevision", reader)
        2 -> state = stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("state", "state", reader)
        3 -> {
          // "consentDetails": null and a missing consentDetails key both leave this field null, so
          // neither case is an error.
          consentDetails = nullableConsentDetailsAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Dropping the unknown name and its whole value keeps the reader aligned for the next
          // name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // A key that appears twice keeps its last value, because each branch overwrites the local. For
    // example, {"consentTypeId":"a","consentTypeRevision":2} with no state key throws a
    // missing-property error here for state.
    val result = ConsentStatus(
          consentTypeId = consentTypeId ?: throw Util.missingProperty("consentTypeId", "consentTypeId",
        reader),
          consentTypeRevision = consentTypeRevision ?: throw Util.missingProperty("consentTypeRevision",
        "consentTypeRevision", reader),
          state = state ?: throw Util.missingProperty("state", "state", reader),
          consentDetails = consentDetails
          )

    return result
  }

  override fun toString(): String = "GeneratedJsonAdapter(CalroTorResponse.Data.ConsentStatus)"
}
