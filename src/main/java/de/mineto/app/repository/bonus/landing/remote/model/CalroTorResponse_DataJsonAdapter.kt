/*
 * Converts the Data part of the consent reply to and from JSON with Moshi. Reading keeps only the
 * consentStatus array and hands each element to the ConsentStatus adapter through a list adapter
 * obtained from Moshi. Writing emits that single key again, so a round trip keeps the list but
 * drops any other keys.
 */
package de.mineto.app.repository.bonus.landing.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import de.mineto.app.repository.bonus.landing.remote.model.CalroTorResponse.Data

 class CalroTorResponse_DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {
  /**
   * selectName returns 0 for consentStatus and -1 for any other name, and the when branches in
   * fromJson depend on that index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("consentStatus")

  private val listOfConsentStatusAdapter: JsonAdapter<List<Data.ConsentStatus>> =
              moshi.adapter(Types.newParameterizedType(List::class.java,
              Data.ConsentStatus::class.java), emptySet(), "consent")

  override fun toJson(writer: JsonWriter, value_: Data?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("consentStatus")
    listOfConsentStatusAdapter.toJson(writer, value_.consent)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): Data {
    reader.beginObject()
    var consent: List<Data.ConsentStatus>? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit "consentStatus": null fails here with an unexpected-null error. A key that
          // is missing altogether passes the loop and fails later, at construction.
          consent = listOfConsentStatusAdapter.fromJson(reader) ?: throw
          Util.unexpectedNull("consent", "consentStatus", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value, nested arrays or objects included, leaves the
          // reader positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // For example, {} or {"other":1} reaches this point with consent still null and throws a
    // missing-property error, while {"consentStatus":[]} yields Data with an empty list.
    val result = Data(
          consent = consent ?: throw Util.missingProperty("consent", "consentStatus", reader)
      )

    return result
  }

  override fun toString(): String = "GeneratedJsonAdapter(CalroTorResponse.Data)"
}
