/*
 * Reads and writes the FaqContent level, whose only field is the required entries array. Each
 * element of that array goes to the Entry adapter. The array may be empty but may not be null or
 * missing. Keys other than entries are skipped and do not change the result.
 */
package de.mineto.app.repository.bonus.faq.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteBelreRaResponse_Data_FaqContentJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteBelreRaResponse.Data.FaqContent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("entries")

  /**
   * The adapter is looked up by the parameterized type List<Entry>, so Moshi's collection support
   * builds the list and hands each element to the Entry adapter.
   */
  private val listOfEntryAdapter:
      JsonAdapter<List<RemoteBelreRaResponse.Data.FaqContent.Entry>> = moshi.adapter(
      Types.newParameterizedType(List::class.java,
          RemoteBelreRaResponse.Data.FaqContent.Entry::class.java), emptySet(), "entries")

  override fun toString(): String =
      "GeneratedJsonAdapter(${"RemoteBelreRaResponse.Data.FaqContent"})"

  override fun fromJson(reader: JsonReader): RemoteBelreRaResponse.Data.FaqContent {
    var entries: List<RemoteBelreRaResponse.Data.FaqContent.Entry>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array [] is accepted and gives an empty list; only an explicit null is rejected
        // here.
        0 ->
            entries = listOfEntryAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("entries", "entries", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // An object such as {} without entries throws missingProperty, so a FaqContent always carries
    // a non-null list.
    return RemoteBelreRaResponse.Data.FaqContent(
        entries ?: throw Util.missingProperty("entries", "entries", reader))
  }

  override fun toJson(writer: JsonWriter, value: RemoteBelreRaResponse.Data.FaqContent?) {
    // Null is refused here; callers that may pass null use the nullSafe wrapper.
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    writer.beginObject()
    writer.name("entries")
    listOfEntryAdapter.toJson(writer, value.entries)
    writer.endObject()
  }
}
