/*
 * Reads and writes the consent details object, in which title and description are required and
 * legalTextId is optional. fromJson scans the keys in any order into locals and checks the
 * required ones after endObject. toJson always writes all three keys and writes legalTextId as
 * null when it has no value.
 */
package de.mineto.app.repository.bonus.landing.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import de.mineto.app.repository.bonus.landing.remote.model.CalroTorResponse.Data.ConsentStatus.ConsentDetails

 class CalroTorResponse_Data_ConsentStatus_ConsentDetailsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConsentDetails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description",
              "legalTextId")

  /**
   * This one non-null adapter serves both title and description, so a JSON null for either one is
   * rejected.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
              "title")

  /**
   * The nullable adapter is used only for legalTextId, the single field that may be null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
              moshi.adapter(String::class.java, emptySet(), "legalTextId")

  override fun toJson(writer: JsonWriter, value_: ConsentDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("legalTextId")
    nullableStringAdapter.toJson(writer, value_.legalTextId)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): ConsentDetails {
    reader.beginObject()
    var title: String? = null
    var description: String? = null
    var legalTextId: String? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("title", "title", reader)
        // For example, {"title":"A","description":null} fails on this line with an unexpected-null
        // error and never reaches construction.
        1 -> description = stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("description", "description",
                  reader)
        2 -> {
          // A null value and a missing legalTextId key give the same result here, so the two cases
          // cannot be told apart afterwards.
          legalTextId = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // For example, {"title":"A"} arrives here with description still null and throws a
    // missing-property error. {"title":"A","description":"B","extra":1} yields ConsentDetails("A",
    // "B", null), with extra skipped.
    val result = ConsentDetails(
          title = title ?: throw Util.missingProperty("title", "title", reader),
          description = description ?: throw Util.missingProperty("description", "description", reader),
          legalTextId = legalTextId
          )

    return result
  }

  override fun toString(): String = "GeneratedJsonAdapter(CalroTorResponse.Data.ConsentStatus.ConsentDetails)"
}
