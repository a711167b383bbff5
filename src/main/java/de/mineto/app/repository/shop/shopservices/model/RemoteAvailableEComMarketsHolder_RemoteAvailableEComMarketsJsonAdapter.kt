/*
 * Converts between JSON objects and RemoteAvailableEComMarketsHolder.RemoteAvailableEComMarkets,
 * passing each field to a child adapter taken from the Moshi instance at construction. fromJson
 * matches keys through options into nullable locals and builds the result only after the object is
 * closed, while toJson writes the five keys in a fixed order. The JSON keys lsfkMarkets and
 * openLsfkMarkets carry the closedMlsMarkets and openMlsMarkets properties, and both go through
 * one shared list adapter.
 */
package de.mineto.app.repository.shop.shopservices.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteAvailableEComMarketsHolder_RemoteAvailableEComMarketsJsonAdapter(moshi: Moshi) :
  JsonAdapter<RemoteAvailableEComMarketsHolder.RemoteAvailableEComMarkets>() {
  /**
   * selectName returns the position of a name in this list, so the when branches in fromJson
   * depend on this exact order; reordering it without renumbering them would route values into the
   * wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("customerZipCode",
      "deliveryMarket", "pickupMarkets", "lsfkMarkets", "openLsfkMarkets")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "customerZipCode")

  private val nullableRemoteDeliveryMarketAdapter:
      JsonAdapter<RemoteAvailableEComMarketsHolder.RemoteDeliveryMarket?> =
      moshi.adapter<RemoteAvailableEComMarketsHolder.RemoteDeliveryMarket?>(RemoteAvailableEComMarketsHolder.RemoteDeliveryMarket::class.java,
      emptySet(), "deliveryMarket")

  private val listOfRemotePickupMarketAdapter:
      JsonAdapter<List<RemoteAvailableEComMarketsHolder.RemotePickupMarket>> =
      moshi.adapter<List<RemoteAvailableEComMarketsHolder.RemotePickupMarket>>(Types.newParameterizedType(List::class.java, RemoteAvailableEComMarketsHolder.RemotePickupMarket::class.java), emptySet(),
      "pickupMarkets")

  /**
   * Shared by closedMlsMarkets and openMlsMarkets in both directions, so changing its element type
   * changes both lists.
   */
  private val listOfRemoteMlsMarketAdapter:
      JsonAdapter<List<RemoteAvailableEComMarketsHolder.RemoteMlsMarket>> =
      moshi.adapter<List<RemoteAvailableEComMarketsHolder.RemoteMlsMarket>>(Types.newParameterizedType(List::class.java, RemoteAvailableEComMarketsHolder.RemoteMlsMarket::class.java), emptySet(),
      "closedMlsMarkets")

  override fun toString(): String = StringBuilder(81)
      .append("GeneratedJsonAdapter(")
      .append("RemoteAvailableEComMarketsHolder.RemoteAvailableEComMarkets")
      .append(')')
      .toString()

  /**
   * A null value throws rather than writing JSON null; wrap the adapter with nullSafe() to allow
   * it.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteAvailableEComMarketsHolder.RemoteAvailableEComMarkets?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("customerZipCode")
    stringAdapter.toJson(writer, value_.customerZipCode)
    writer.name("deliveryMarket")
    nullableRemoteDeliveryMarketAdapter.toJson(writer, value_.deliveryMarket)
    writer.name("pickupMarkets")
    listOfRemotePickupMarketAdapter.toJson(writer, value_.pickupMarkets)
    writer.name("lsfkMarkets")
    listOfRemoteMlsMarketAdapter.toJson(writer, value_.closedMlsMarkets)
    writer.name("openLsfkMarkets")
    listOfRemoteMlsMarketAdapter.toJson(writer, value_.openMlsMarkets)
    writer.endObject()
  }

  /**
   * A key that appears twice keeps its later value, since each branch simply reassigns its local.
   */
  override fun fromJson(reader: JsonReader): RemoteAvailableEComMarketsHolder.RemoteAvailableEComMarkets {
    var customerZipCode: String? = null
    var deliveryMarket: RemoteAvailableEComMarketsHolder.RemoteDeliveryMarket? = null
    var pickupMarkets: List<RemoteAvailableEComMarketsHolder.RemotePickupMarket>? = null
    var closedMlsMarkets: List<RemoteAvailableEComMarketsHolder.RemoteMlsMarket>? = null
    var openMlsMarkets: List<RemoteAvailableEComMarketsHolder.RemoteMlsMarket>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required field fails here at once, naming the property and
          // the JSON key; an absent key is caught only after the loop.
          customerZipCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerZipCode", "customerZipCode", reader)
        }
        1 -> {
          // deliveryMarket is the only field that may be null or absent; both cases leave it null
          // in the result.
          deliveryMarket = nullableRemoteDeliveryMarketAdapter.fromJson(reader)
        }
        2 -> {
          pickupMarkets = listOfRemotePickupMarketAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pickupMarkets", "pickupMarkets", reader)
        }
        3 -> {
          closedMlsMarkets = listOfRemoteMlsMarketAdapter.fromJson(reader) ?: throw Util.unexpectedNull("closedMlsMarkets", "lsfkMarkets", reader)
        }
        4 -> {
          openMlsMarkets = listOfRemoteMlsMarketAdapter.fromJson(reader) ?: throw Util.unexpectedNull("openMlsMarkets", "openLsfkMarkets", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example:
    // {"customerZipCode":"12345","pickupMarkets":[],"lsfkMarkets":[],"openLsfkMarkets":[]} yields
    // a null deliveryMarket and three empty lists; leaving out lsfkMarkets instead throws a
    // missing-property error naming closedMlsMarkets and lsfkMarkets.
    return RemoteAvailableEComMarketsHolder.RemoteAvailableEComMarkets(
        customerZipCode = customerZipCode ?: throw Util.missingProperty("customerZipCode",
        "customerZipCode", reader),
        deliveryMarket = deliveryMarket,
        pickupMarkets = pickupMarkets ?: throw Util.missingProperty("pickupMarkets",
        "pickupMarkets", reader),
        closedMlsMarkets = closedMlsMarkets ?: throw Util.missingProperty("closedMlsMarkets",
        "lsfkMarkets", reader),
        openMlsMarkets = openMlsMarkets ?: throw Util.missingProperty("openMlsMarkets",
        "openLsfkMarkets", reader)
    )
  }
}
