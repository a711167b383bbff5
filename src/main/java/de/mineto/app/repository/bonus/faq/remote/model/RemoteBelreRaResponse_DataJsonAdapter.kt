/*
 * Reads and writes the Data level of the FAQ reply, which holds one required faqContent object
 * parsed by the FaqContent adapter from Moshi. Unknown keys are skipped. A faqContent that is null
 * or absent stops parsing with an exception that names the field and the reader's path.
 */
package de.mineto.app.repository.bonus.faq.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteBelreRaResponse_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteBelreRaResponse.Data>() {
  private val options: JsonReader.Options = JsonReader.Options.of("faqContent")

  private val faqContentAdapter: JsonAdapter<RemoteBelreRaResponse.Data.FaqContent> =
      moshi.adapter(RemoteBelreRaResponse.Data.FaqContent::class.java, emptySet(), "faqContent")

  override fun toString(): String = "GeneratedJsonAdapter(${"RemoteBelreRaResponse.Data"})"

  override fun fromJson(reader: JsonReader): RemoteBelreRaResponse.Data {
    var faqContent: RemoteBelreRaResponse.Data.FaqContent? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws unexpectedNull at once, before any later keys are read.
        0 ->
            faqContent = faqContentAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("faqContent", "faqContent", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // This point is reached only when the key never appeared; for example, {"other":1} ends here
    // with missingProperty, which gives a different message from the null case.
    return RemoteBelreRaResponse.Data(
        faqContent ?: throw Util.missingProperty("faqContent", "faqContent", reader))
  }

  override fun toJson(writer: JsonWriter, value: RemoteBelreRaResponse.Data?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    writer.beginObject()
    writer.name("faqContent")
    faqContentAdapter.toJson(writer, value.faqContent)
    writer.endObject()
  }
}
