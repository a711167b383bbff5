/*
 * Reads and writes GalviRiaBody as a JSON object with the required keys customerZipCode, wwIdent
 * and serviceType. One string adapter serves both zip code and wwIdent, and a ServiceType adapter
 * from the same Moshi handles the third key. fromJson collects each value in a local while
 * scanning keys in any order, and builds the object only after the closing brace.
 */
package de.mineto.app.repository.serviceselection.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import servicetype.ServiceType

class GalviRiaBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GalviRiaBody>() {
  /**
   * Indices 0, 1 and 2 here select the branches in fromJson, so changing the key order means
   * changing those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("customerZipCode", "wwIdent",
      "serviceType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "zipCode")

  private val serviceTypeAdapter: JsonAdapter<ServiceType> = moshi.adapter(ServiceType::class.java,
      emptySet(), "serviceType")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("GalviRiaBody").append(')') }

  override fun fromJson(reader: JsonReader): GalviRiaBody {
    var zipCode: String? = null
    var wwIdent: String? = null
    var serviceType: ServiceType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The property is zipCode but the JSON key is customerZipCode, and the error names both.
        0 -> zipCode = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("zipCode", "customerZipCode", reader)
        1 -> wwIdent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wwIdent",
            "wwIdent", reader)
        2 -> serviceType = serviceTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("serviceType", "serviceType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"customerZipCode":"12345","wwIdent":"x"} the serviceType local stays null, so the third
    // check throws after the first two pass.
    return GalviRiaBody(
        zipCode = zipCode ?: throw Util.missingProperty("zipCode", "customerZipCode", reader),
        wwIdent = wwIdent ?: throw Util.missingProperty("wwIdent", "wwIdent", reader),
        serviceType = serviceType ?: throw Util.missingProperty("serviceType", "serviceType", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GalviRiaBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in the options order, and customerZipCode carries the zipCode property.
    writer.name("customerZipCode")
    stringAdapter.toJson(writer, value_.zipCode)
    writer.name("wwIdent")
    stringAdapter.toJson(writer, value_.wwIdent)
    writer.name("serviceType")
    serviceTypeAdapter.toJson(writer, value_.serviceType)
    writer.endObject()
  }
}
