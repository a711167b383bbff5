/*
 * Reads and writes the subscription status object, which holds a single required boolean under
 * "isSubscribed". fromJson skips every other key and builds the result after the object closes.
 * toJson writes only that one key.
 */
package de.mineto.app.repository.shop.purchases.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class RemoteCombinedEbonResponse_Data_EbonStatusResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteCombinedEbonResponse.Data.EbonStatusResponse>() {
  /**
   * Index 0 is the only match; every other name yields -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isSubscribed")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isSubscribed")

  /**
   * Capacity 72 is 21 for the prefix, 50 for the type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(72) {
      append("GeneratedJsonAdapter(").append("RemoteCombinedEbonResponse.Data.EbonStatusResponse")
          .append(')')
    }

  override fun fromJson(reader: JsonReader): RemoteCombinedEbonResponse.Data.EbonStatusResponse {
    var isSubscribed: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The value must be a JSON boolean. A null throws unexpectedNull, and a string such as
          // "true" makes the boolean adapter fail.
          isSubscribed = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isSubscribed",
              "isSubscribed", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without the key, such as {}, throws missingProperty here.
    return RemoteCombinedEbonResponse.Data.EbonStatusResponse(
        isSubscribed = isSubscribed ?: throw missingProperty("isSubscribed", "isSubscribed", reader)
    )
  }

  /**
   * A null status is rejected rather than written as a JSON null.
   */
  override fun toJson(writer: JsonWriter, value: RemoteCombinedEbonResponse.Data.EbonStatusResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("isSubscribed")
    booleanAdapter.toJson(writer, value.isSubscribed)
    writer.endObject()
  }
}
