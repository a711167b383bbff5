/*
 * Converts the customerGalviRia object between JSON and RemoteGalviRia.CustomerGalviRia, where all
 * four fields are required. The three string keys share one string adapter, and market goes
 * through the RemoteMarket adapter looked up from Moshi. Parsing fails in two ways: a key present
 * with a JSON null throws at once through unexpectedNull, while a key that never appears is only
 * found after the object closes and is reported through missingProperty.
 */
package de.mineto.app.repository.serviceselection.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteGalviRia_CustomerGalviRiaJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteGalviRia.CustomerGalviRia>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("customerZipCode", "serviceType", "marketType", "market")

  /**
   * Shared by customerZipCode, serviceType and marketType; the name passed here is the first of
   * them and does not limit the adapter to that key.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "customerZipCode")

  private val remoteMarketAdapter: JsonAdapter<RemoteGalviRia.RemoteMarket> =
      moshi.adapter(RemoteGalviRia.RemoteMarket::class.java, emptySet(), "market")

  override fun toJson(writer: JsonWriter,
      value_: RemoteGalviRia.CustomerGalviRia?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("customerZipCode")
    stringAdapter.toJson(writer, value_.customerZipCode)
    writer.name("serviceType")
    stringAdapter.toJson(writer, value_.serviceType)
    writer.name("marketType")
    stringAdapter.toJson(writer, value_.marketType)
    writer.name("market")
    remoteMarketAdapter.toJson(writer, value_.market)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RemoteGalviRia.CustomerGalviRia {
    var customerZipCode: String? = null
    var serviceType: String? = null
    var marketType: String? = null
    var market: RemoteGalviRia.RemoteMarket? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Branch numbers follow options: 0 zip code, 1 service type, 2 market type, 3 market.
      when (reader.selectName(options)) {
        0 -> {
          // A repeated key holding null throws even when an earlier occurrence held a value, e.g.
          // {"customerZipCode":"1","customerZipCode":null} fails here.
          customerZipCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerZipCode", "customerZipCode", reader)
        }
        1 -> {
          serviceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceType", "serviceType", reader)
        }
        2 -> {
          marketType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marketType", "marketType", reader)
        }
        3 -> {
          market = remoteMarketAdapter.fromJson(reader) ?: throw Util.unexpectedNull("market", "market", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The elvis checks run in argument order, so for {} only customerZipCode is reported, even
    // though all four properties are absent.
    return RemoteGalviRia.CustomerGalviRia(
        customerZipCode = customerZipCode ?: throw Util.missingProperty("customerZipCode", "customerZipCode", reader),
        serviceType = serviceType ?: throw Util.missingProperty("serviceType", "serviceType", reader),
        marketType = marketType ?: throw Util.missingProperty("marketType", "marketType", reader),
        market = market ?: throw Util.missingProperty("market", "market", reader)
    )
  }

  /**
   * The finished string has 53 characters, which fits within the capacity of 67.
   */
  override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter(").append("RemoteGalviRia.CustomerGalviRia")
      .append(')') }
}
