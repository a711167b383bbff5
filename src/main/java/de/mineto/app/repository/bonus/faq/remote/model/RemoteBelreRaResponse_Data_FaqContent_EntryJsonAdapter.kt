/*
 * Reads and writes one FAQ entry, which holds a required subCategories array. Each element of the
 * array is a SubCategories wrapper object, parsed by the adapter Moshi supplies for
 * List<SubCategories>. The reading loop is the same as on the outer levels: the one known key is
 * matched by index, any other key is skipped, and the field is checked after endObject.
 */
package de.mineto.app.repository.bonus.faq.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteBelreRaResponse_Data_FaqContent_EntryJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteBelreRaResponse.Data.FaqContent.Entry>() {
  /**
   * A single option means selectName returns only 0 for subCategories or -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subCategories")

  private val listOfSubCategoriesAdapter:
      JsonAdapter<List<RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories::class.java), emptySet(),
          "subCategories")

  override fun toString(): String =
      "GeneratedJsonAdapter(${"RemoteBelreRaResponse.Data.FaqContent.Entry"})"

  override fun fromJson(reader: JsonReader): RemoteBelreRaResponse.Data.FaqContent.Entry {
    var subCategories: List<RemoteBelreRaResponse.Data.FaqContent.Entry.SubCategories>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null array throws unexpectedNull naming subCategories and the reader's JSON path, so
        // the error shows which entry in the list failed.
        0 ->
            subCategories = listOfSubCategoriesAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("subCategories", "subCategories", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // For example, {"title":"x"} has no subCategories key: the title is skipped and
    // missingProperty is thrown here.
    return RemoteBelreRaResponse.Data.FaqContent.Entry(
        subCategories ?: throw Util.missingProperty("subCategories", "subCategories", reader))
  }

  override fun toJson(writer: JsonWriter, value: RemoteBelreRaResponse.Data.FaqContent.Entry?) {
    // Writing needs a non-null entry; its list is written back under the same subCategories key it
    // was read from.
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    writer.beginObject()
    writer.name("subCategories")
    listOfSubCategoriesAdapter.toJson(writer, value.subCategories)
    writer.endObject()
  }
}
