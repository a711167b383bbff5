/*
 * Converts the Data wrapper to and from JSON through one key, "getPaybackAccountOverview", whose
 * value goes to the adapter for the overview class. The field starts as null, so a missing key
 * yields Data with a null overview, and other keys are skipped. toJson always writes that single
 * name with the value passed on as it is.
 */
package de.mineto.app.repository.payback.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemotePaybackAccountDataResponse_DataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemotePaybackAccountDataResponse.Data>() {
  /**
   * The single name has index 0, so selectName returns 0 for it and -1 for every other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("getPaybackAccountOverview")

  private val nullableGetPaybackAccountOverviewAdapter:
      JsonAdapter<RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview?> =
      moshi.adapter(RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview::class.java,
      emptySet(), "getPaybackAccountOverview")

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("RemotePaybackAccountDataResponse.Data").append(')')
  }

  override fun fromJson(reader: JsonReader): RemotePaybackAccountDataResponse.Data {
    var getPaybackAccountOverview: RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview?
        = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The nested adapter does the full parse of the overview, so a missing required field in
        // there fails this whole read.
        0 -> getPaybackAccountOverview = nullableGetPaybackAccountOverviewAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemotePaybackAccountDataResponse.Data(
        getPaybackAccountOverview = getPaybackAccountOverview
    )
  }

  /**
   * As in the other adapter, a null Data throws instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: RemotePaybackAccountDataResponse.Data?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("getPaybackAccountOverview")
    nullableGetPaybackAccountOverviewAdapter.toJson(writer, value.getPaybackAccountOverview)
    writer.endObject()
  }
}
