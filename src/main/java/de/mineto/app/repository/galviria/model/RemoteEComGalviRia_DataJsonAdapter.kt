/*
 * Converts between a JSON object and RemoteEComGalviRia.Data, whose two properties are both
 * optional CustomerEComGalviRia values read and written through one shared adapter. fromJson
 * collects whichever of the two keys appear and builds Data with null for any key that is absent,
 * so an empty object {} yields Data with both properties null. toJson writes both keys every time,
 * passing each property to the shared adapter whether or not it is null.
 */
package de.mineto.app.repository.galviria.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteEComGalviRia_DataJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteEComGalviRia.Data>() {
  /**
   * The JSON name "customerGalviRia" feeds the property customerEComGalviRia. Both
   * names decode to the same CustomerEComGalviRia type.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("customerGalviRia", "anonymousGalviRia")

  /**
   * Results from this adapter are stored as they are, with no unexpectedNull check, so either key
   * may come back null without an error.
   */
  private val nullableCustomerEComGalviRiaAdapter: JsonAdapter<RemoteEComGalviRia.CustomerEComGalviRia?> =
      moshi.adapter<RemoteEComGalviRia.CustomerEComGalviRia?>(RemoteEComGalviRia.CustomerEComGalviRia::class.java,
      emptySet(), "customerEComGalviRia")

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("RemoteEComGalviRia.Data").append(')')
  }

  public override fun fromJson(reader: JsonReader): RemoteEComGalviRia.Data {
    var customerEComGalviRia: RemoteEComGalviRia.CustomerEComGalviRia? =
        null
    var anonymousGalviRia: RemoteEComGalviRia.CustomerEComGalviRia? =
        null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indices follow options order: 0 fills customerEComGalviRia from customerGalviRia, and 1
      // fills anonymousGalviRia. A repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> customerEComGalviRia =
            nullableCustomerEComGalviRiaAdapter.fromJson(reader)
        1 -> anonymousGalviRia =
            nullableCustomerEComGalviRiaAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // After -1 the unmatched name is still pending, which is why it is skipped before its
          // value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Nothing is checked with missingProperty here, because both constructor arguments accept
    // null.
    return RemoteEComGalviRia.Data(
        customerEComGalviRia = customerEComGalviRia,
        anonymousGalviRia = anonymousGalviRia
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RemoteEComGalviRia.Data?): Unit {
    // A null Data is refused instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("customerGalviRia")
    nullableCustomerEComGalviRiaAdapter.toJson(writer, value_.customerEComGalviRia)
    writer.name("anonymousGalviRia")
    nullableCustomerEComGalviRiaAdapter.toJson(writer, value_.anonymousGalviRia)
    writer.endObject()
  }
}
