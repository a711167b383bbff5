/*
 * Converts RemoteShopTeaser to and from JSON with Moshi, handing the nested object to a
 * TeaserEntry adapter taken from the given Moshi instance.
 */
package de.mineto.app.repository.shop.teaser.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class RemoteShopTeaserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteShopTeaser>() {
  /**
   * selectName returns index 0 for "entry", so fromJson can match the field without comparing
   * strings by hand.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("entry")

  private val teaserEntryAdapter: JsonAdapter<TeaserEntry> = moshi.adapter(TeaserEntry::class.java,
      emptySet(), "teaser")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(")
      append("RemoteShopTeaser")
      append(')')
  }

  public override fun fromJson(reader: JsonReader): RemoteShopTeaser {
    var teaser: TeaserEntry? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated "entry" overwrites the earlier value, so the last one wins.
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null for "entry" fails here, while an absent field fails only after
            // the object is closed.
            teaser = teaserEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teaser", "entry",
                reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RemoteShopTeaser(
        teaser = teaser ?: throw Util.missingProperty("teaser", "entry", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RemoteShopTeaser?) {
    // Null input is rejected here; wrapping the adapter with nullSafe() writes a JSON null
    // instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entry")
    teaserEntryAdapter.toJson(writer, value_.teaser)
    writer.endObject()
  }
}
