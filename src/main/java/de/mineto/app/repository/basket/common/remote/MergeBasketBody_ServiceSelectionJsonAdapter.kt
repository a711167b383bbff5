/*
 * Maps MergeBasketBody.ServiceSelection to and from a JSON object that holds one required string,
 * serviceType. fromJson loops over all names, so unknown keys are skipped rather than rejected. It
 * builds the value only after endObject has consumed the closing brace. toJson writes serviceType
 * through the same string adapter.
 */
package de.mineto.app.repository.basket.common.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MergeBasketBody_ServiceSelectionJsonAdapter(moshi: Moshi) :
  JsonAdapter<MergeBasketBody.ServiceSelection>() {
  private val options: JsonReader.Options = JsonReader.Options.of("serviceType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "serviceType")

  override fun toString(): String = "GeneratedJsonAdapter(" + "MergeBasketBody.ServiceSelection" +
      ")"

  override fun fromJson(reader: JsonReader): MergeBasketBody.ServiceSelection {
    var serviceType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The value is not checked against any set of service types here, so any string is
        // accepted.
        0 -> serviceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceType", "serviceType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If serviceType never appeared, this throws with the field's name.
    return MergeBasketBody.ServiceSelection(serviceType = serviceType ?: throw Util.missingProperty("serviceType", "serviceType", reader))
  }

  override fun toJson(writer: JsonWriter, value_: MergeBasketBody.ServiceSelection?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("serviceType")
    stringAdapter.toJson(writer, value_.serviceType)
    writer.endObject()
  }
}
