/*
 * Reads and writes RemoteAvailableEComMarketsHolder.Data, whose only key, servicePortfolio, is
 * passed to a Moshi-supplied adapter for RemoteAvailableEComMarkets and stored as
 * availableEComMarkets. Other keys are skipped, and a missing key leaves the property null.
 */
package de.mineto.app.repository.shop.shopservices.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

@Suppress("DEPRECATION")
class RemoteAvailableEComMarketsHolder_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteAvailableEComMarketsHolder.Data>() {

  /**
   * With a single option, selectName can return only 0 for servicePortfolio or -1 for any other
   * key, so the else branch below has nothing to handle.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("servicePortfolio")

  private val nullableRemoteAvailableEComMarketsAdapter: JsonAdapter<RemoteAvailableEComMarketsHolder.RemoteAvailableEComMarkets?>
    = moshi.adapter(RemoteAvailableEComMarketsHolder.RemoteAvailableEComMarkets::class.java, emptySet(),
      "availableEComMarkets")

  /**
   * The capacity 59 is the exact length: 21 characters for the prefix, 37 for
   * RemoteAvailableEComMarketsHolder.Data and one for the parenthesis.
   */
  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("RemoteAvailableEComMarketsHolder.Data").append(')')
  }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): RemoteAvailableEComMarketsHolder.Data {
    var availableEComMarkets: RemoteAvailableEComMarketsHolder.RemoteAvailableEComMarkets? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A repeated servicePortfolio key overwrites the earlier value, and an explicit JSON null
        // stores null.
        0 -> availableEComMarkets = nullableRemoteAvailableEComMarketsAdapter.fromJson(reader)
        else -> {
        }
      }
    }
    reader.endObject()
    return RemoteAvailableEComMarketsHolder.Data(
        availableEComMarkets = availableEComMarkets
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: RemoteAvailableEComMarketsHolder.Data?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The output uses the wire key servicePortfolio rather than the property name, so written JSON
    // reads back through fromJson.
    writer.name("servicePortfolio")
    nullableRemoteAvailableEComMarketsAdapter.toJson(writer, value.availableEComMarkets)
    writer.endObject()
  }
}
