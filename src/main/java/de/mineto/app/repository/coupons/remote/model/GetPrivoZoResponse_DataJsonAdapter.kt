/*
 * Reads and writes the Data object nested in GetPrivoZoResponse, which holds a single required
 * coupons list. Each element goes to the RemoteBonusCoupon adapter that Moshi supplies. Unknown
 * names are skipped, but a missing or null coupons value stops decoding with an exception.
 */
package de.mineto.app.repository.coupons.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class GetPrivoZoResponse_DataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetPrivoZoResponse.Data>() {
  private val options: JsonReader.Options = JsonReader.Options.of("coupons")

  /**
   * The adapter is non-nullable because coupons is declared as a non-null list.
   */
  private val listOfRemoteBonusCouponAdapter: JsonAdapter<List<RemoteBonusCoupon>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemoteBonusCoupon::class.java),
      emptySet(), "coupons")

  override fun toString(): String =
      "GeneratedJsonAdapter(${"GetPrivoZoResponse.Data"})"

  override fun fromJson(reader: JsonReader): GetPrivoZoResponse.Data {
    var coupons: List<RemoteBonusCoupon>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws at once, while an empty array is accepted and yields an empty list.
        0 -> coupons = listOfRemoteBonusCouponAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("coupons", "coupons", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only after the object closes; an object such as an empty one, without coupons,
    // throws a missing-property error here.
    return GetPrivoZoResponse.Data(coupons = coupons ?: throw Util.missingProperty("coupons",
        "coupons", reader))
  }

  override fun toJson(writer: JsonWriter, value_: GetPrivoZoResponse.Data?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coupons")
    // The list is written whole by the element adapter, so an empty list becomes an empty JSON
    // array.
    listOfRemoteBonusCouponAdapter.toJson(writer, value_.coupons)
    writer.endObject()
  }
}
