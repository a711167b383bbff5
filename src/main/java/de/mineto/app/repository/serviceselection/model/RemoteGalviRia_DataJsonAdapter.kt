/*
 * Maps the data object of the envelope to RemoteGalviRia.Data, which holds only the
 * customerGalviRia entry; reading and writing that entry is left to the CustomerGalviRia adapter
 * taken from Moshi. Keys other than customerGalviRia are skipped together with their whole value,
 * nested objects included.
 */
package de.mineto.app.repository.serviceselection.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteGalviRia_DataJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteGalviRia.Data>()
    {
  private val options: JsonReader.Options = JsonReader.Options.of("customerGalviRia")

  private val customerGalviRiaAdapter:
      JsonAdapter<RemoteGalviRia.CustomerGalviRia> =
      moshi.adapter(RemoteGalviRia.CustomerGalviRia::class.java, emptySet(),
      "customerGalviRia")

  override fun toJson(writer: JsonWriter, value_: RemoteGalviRia.Data?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("customerGalviRia")
    // No null check is made, so a null customerGalviRia goes to the nested adapter, which decides
    // how it is written.
    customerGalviRiaAdapter.toJson(writer, value_.customerGalviRia)
    writer.endObject()
  }

  /**
   * Only "customerGalviRia" is recognised. If that key is absent, the result is Data with a
   * null customerGalviRia rather than an error.
   */
  override fun fromJson(reader: JsonReader): RemoteGalviRia.Data {
    var customerGalviRia: RemoteGalviRia.CustomerGalviRia? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The result is stored without a null check, so whatever the nested adapter returns for a
        // JSON null ends up in Data.
        0 -> customerGalviRia = customerGalviRiaAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteGalviRia.Data(
        customerGalviRia = customerGalviRia
    )
  }

  /**
   * 48 is 21, plus 26 for "RemoteGalviRia.Data", plus 1.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("RemoteGalviRia.Data").append(')') }
}
