/*
 * Converts RemoteShopTeasers to and from JSON with Moshi, reading the "entries" array through a
 * list adapter and failing when that array is null or absent.
 */
package de.mineto.app.repository.shop.teaser.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class RemoteShopTeasersJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteShopTeasers>() {
  private val options: JsonReader.Options = JsonReader.Options.of("entries")

  /**
   * Builds the List<TeaserEntry> type at runtime because generic type arguments are erased, so
   * Moshi can find the element adapter.
   */
  private val listOfTeaserEntryAdapter: JsonAdapter<List<TeaserEntry>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TeaserEntry::class.java),
      emptySet(), "teasers")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(")
      append("RemoteShopTeasers")
      append(')')
  }

  public override fun fromJson(reader: JsonReader): RemoteShopTeasers {
    var teasers: List<TeaserEntry>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown names are skipped with their values, so extra fields do not break parsing; a
      // repeated "entries" keeps only the last array.
      when (reader.selectName(options)) {
        0 -> {
            // An empty array is accepted and gives an empty list; only a JSON null throws.
            teasers = listOfTeaserEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teasers",
                "entries", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteShopTeasers(
        teasers = teasers ?: throw Util.missingProperty("teasers", "entries", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RemoteShopTeasers?) {
    // Writing null throws; wrapping the adapter with nullSafe() writes a JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entries")
    listOfTeaserEntryAdapter.toJson(writer, value_.teasers)
    writer.endObject()
  }
}
