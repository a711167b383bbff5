/*
 * Serializes MergeBasketBody, whose one required field, serviceSelection, is a nested object
 * handled by the adapter Moshi resolves for MergeBasketBody.ServiceSelection. Reading skips extra
 * fields, rejects an explicit null for serviceSelection inside the loop and rejects its absence
 * after endObject. Writing always emits exactly that one field.
 */
package de.mineto.app.repository.basket.common.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MergeBasketBodyJsonAdapter(moshi: Moshi) : JsonAdapter<MergeBasketBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("serviceSelection")

  /**
   * The nested type's adapter is fetched once here and reused for every read and write of
   * serviceSelection.
   */
  private val serviceSelectionAdapter: JsonAdapter<MergeBasketBody.ServiceSelection> =
      moshi.adapter<MergeBasketBody.ServiceSelection>(MergeBasketBody.ServiceSelection::class.java,
      emptySet(), "serviceSelection")

  override fun toString(): String = "GeneratedJsonAdapter(" + "MergeBasketBody" + ")"

  override fun fromJson(reader: JsonReader): MergeBasketBody {
    var serviceSelection: MergeBasketBody.ServiceSelection? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> serviceSelection = serviceSelectionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceSelection", "serviceSelection", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} reaches this point with serviceSelection still null and throws.
    return MergeBasketBody(serviceSelection = serviceSelection ?: throw Util.missingProperty("serviceSelection", "serviceSelection", reader))
  }

  override fun toJson(writer: JsonWriter, value_: MergeBasketBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("serviceSelection")
    serviceSelectionAdapter.toJson(writer, value_.serviceSelection)
    writer.endObject()
  }
}
