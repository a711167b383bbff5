/*
 * Reads and writes RemoteAvailableEComMarketsHolder.RemoteMlsMarket as a JSON object with three
 * string keys, wwIdent, displayName and zipCode, all handled by one String adapter taken from the
 * Moshi instance. fromJson collects values in nullable locals while scanning the object and builds
 * the market only after the object closes, so the keys may come in any order.
 */
package de.mineto.app.repository.shop.shopservices.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteAvailableEComMarketsHolder_RemoteMlsMarketJsonAdapter(moshi: Moshi) :
  JsonAdapter<RemoteAvailableEComMarketsHolder.RemoteMlsMarket>() {
  /**
   * The indices 0 to 2 in the when branches of fromJson follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("wwIdent", "displayName", "zipCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "wwIdent")

  override fun toString(): String = StringBuilder(70)
      .append("GeneratedJsonAdapter(")
      .append("RemoteAvailableEComMarketsHolder.RemoteMlsMarket")
      .append(')')
      .toString()

  /**
   * A null value throws; nullSafe() is needed to write null. All three keys are always written, in
   * the same order as options.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteAvailableEComMarketsHolder.RemoteMlsMarket?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wwIdent")
    stringAdapter.toJson(writer, value_.wwIdent)
    writer.name("displayName")
    stringAdapter.toJson(writer, value_.displayName)
    writer.name("zipCode")
    stringAdapter.toJson(writer, value_.zipCode)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RemoteAvailableEComMarketsHolder.RemoteMlsMarket {
    var wwIdent: String? = null
    var displayName: String? = null
    var zipCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped together with their values, and a repeated known key overwrites
      // the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          wwIdent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wwIdent",
              "wwIdent", reader)
        }
        1 -> {
          displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName",
              "displayName", reader)
        }
        2 -> {
          zipCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zipCode",
              "zipCode", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field is required: an explicit null fails inside the loop, while an absent key fails
    // here, e.g. {"wwIdent":"a","displayName":"b"} throws a missing-property error for zipCode.
    return RemoteAvailableEComMarketsHolder.RemoteMlsMarket(
        wwIdent = wwIdent ?: throw Util.missingProperty("wwIdent", "wwIdent", reader),
        displayName = displayName ?: throw Util.missingProperty("displayName", "displayName",
        reader),
        zipCode = zipCode ?: throw Util.missingProperty("zipCode", "zipCode", reader)
    )
  }
}
