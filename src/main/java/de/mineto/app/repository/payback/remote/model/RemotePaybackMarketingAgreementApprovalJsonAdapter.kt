/*
 * Converts between RemotePaybackMarketingAgreementApproval and a JSON object with one required
 * boolean "optIn". fromJson uses the options table to match the key by index and skips unknown
 * keys. toJson always writes exactly that one key. Both directions share the boolean adapter
 * obtained from Moshi at construction.
 */
package de.mineto.app.repository.payback.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemotePaybackMarketingAgreementApprovalJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemotePaybackMarketingAgreementApproval>() {
  /**
   * Index 0 is "optIn", and other keys come back as -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("optIn")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "optIn")

  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("RemotePaybackMarketingAgreementApproval").append(')')
      }

  override fun fromJson(reader: JsonReader): RemotePaybackMarketingAgreementApproval {
    var optIn: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here, so a present key can never leave optIn null. A value such as
        // true or false is kept as read.
        0 -> optIn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("optIn", "optIn",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemotePaybackMarketingAgreementApproval(
        optIn = optIn ?: throw Util.missingProperty("optIn", "optIn", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemotePaybackMarketingAgreementApproval?) {
    if (value_ == null) {
      // This adapter rejects a null value outright, so callers that need to write nullable values
      // must wrap it as the message says.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("optIn")
    booleanAdapter.toJson(writer, value_.optIn)
    writer.endObject()
  }
}
