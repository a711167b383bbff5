/*
 * Reads and writes RemoteSubstituteMerchant as a JSON object of three optional strings. A single
 * nullable string adapter serves id, name and type. As a result, fromJson accepts a null or
 * missing value for each field and never throws because one is absent. Unknown names are skipped,
 * and toJson writes all three names in fixed order.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RemoteSubstituteMerchantJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteSubstituteMerchant>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "type")

  /**
   * This one adapter is shared by all three fields, even though it is labelled "id".
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "id")

  override fun toString(): String = "GeneratedJsonAdapter(RemoteSubstituteMerchant)"

  override fun fromJson(reader: JsonReader): RemoteSubstituteMerchant {
    var id: String? = null
    var name: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The nullable adapter returns null for a JSON null, so no unexpectedNull check is needed.
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> type = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Nothing is required here, so an empty object {} yields a merchant whose three fields are all
    // null.
    return RemoteSubstituteMerchant(
        id = id,
        name = name,
        type = type
    )
  }

  override fun toJson(writer: JsonWriter, value: RemoteSubstituteMerchant?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
