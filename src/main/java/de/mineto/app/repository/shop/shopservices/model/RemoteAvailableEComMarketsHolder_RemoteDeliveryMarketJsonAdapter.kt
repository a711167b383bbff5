/*
 * Reads and writes RemoteAvailableEComMarketsHolder.RemoteDeliveryMarket as a JSON object holding
 * a single string key, wwIdent, using a String adapter taken from the Moshi instance.
 */
package de.mineto.app.repository.shop.shopservices.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteAvailableEComMarketsHolder_RemoteDeliveryMarketJsonAdapter(moshi: Moshi) :
  JsonAdapter<RemoteAvailableEComMarketsHolder.RemoteDeliveryMarket>() {
  private val options: JsonReader.Options = JsonReader.Options.of("wwIdent")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "wwIdent")

  override fun toString(): String = StringBuilder(75)
      .append("GeneratedJsonAdapter(")
      .append("RemoteAvailableEComMarketsHolder.RemoteDeliveryMarket")
      .append(')')
      .toString()

  /**
   * A null value throws instead of being written as JSON null; wrapping the adapter with
   * nullSafe() is the way to allow null.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteAvailableEComMarketsHolder.RemoteDeliveryMarket?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wwIdent")
    stringAdapter.toJson(writer, value_.wwIdent)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RemoteAvailableEComMarketsHolder.RemoteDeliveryMarket {
    var wwIdent: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for wwIdent and -1 for any other key, whose name and value are both
      // skipped so extra fields in the input are ignored.
      when (reader.selectName(options)) {
        0 -> {
          wwIdent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wwIdent",
              "wwIdent", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"wwIdent":"abc","x":1} yields wwIdent abc; {} throws a missing-property error
    // here, while {"wwIdent":null} fails earlier inside the loop.
    return RemoteAvailableEComMarketsHolder.RemoteDeliveryMarket(
        wwIdent = wwIdent ?: throw Util.missingProperty("wwIdent", "wwIdent", reader)
    )
  }
}
