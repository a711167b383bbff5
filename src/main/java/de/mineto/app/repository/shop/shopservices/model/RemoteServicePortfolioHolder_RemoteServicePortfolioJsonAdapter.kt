/*
 * Converts a RemoteServicePortfolio JSON object to and from its Kotlin model through Moshi. The
 * JSON keys lsfkMarkets and openLsfkMarkets map onto the properties mlsMarkets and openMlsMarkets.
 * The constructor looks up one delegate adapter per value type from the given Moshi, and both
 * fromJson and writeRemoteServicePortfolio send every field through these shared delegates.
 * Reading gathers fields into local nullables and builds the model only after the whole object has
 * been read, so key order in the input does not matter.
 */
package de.mineto.app.repository.shop.shopservices.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class RemoteServicePortfolioHolder_RemoteServicePortfolioJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteServicePortfolioHolder.RemoteServicePortfolio>() {
  /**
   * Each key's position here is its branch number in fromJson's when, so reordering names must be
   * matched there; for example "lsfkMarkets" at index 3 fills mlsMarkets.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("customerZipCode", "deliveryMarket",
      "pickupMarkets", "lsfkMarkets", "openLsfkMarkets")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "customerZipCode")

  private val nullableRemoteDeliveryMarketAdapter: JsonAdapter<RemoteServicePortfolioHolder.RemoteDeliveryMarket?> =
      moshi.adapter(RemoteServicePortfolioHolder.RemoteDeliveryMarket::class.java, emptySet(),
      "deliveryMarket")

  private val listOfRemotePickupMarketAdapter: JsonAdapter<List<RemoteServicePortfolioHolder.RemotePickupMarket>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteServicePortfolioHolder.RemotePickupMarket::class.java), emptySet(), "pickupMarkets")

  /**
   * Both lsfkMarkets and openLsfkMarkets hold lists of RemoteMlsMarket, so this single adapter
   * reads and writes both of them.
   */
  private val listOfRemoteMlsMarketAdapter: JsonAdapter<List<RemoteServicePortfolioHolder.RemoteMlsMarket>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RemoteServicePortfolioHolder.RemoteMlsMarket::class.java), emptySet(), "mlsMarkets")

  override fun toJson(writer: JsonWriter, value: RemoteServicePortfolioHolder.RemoteServicePortfolio?) = writeRemoteServicePortfolio(writer, value)

  /**
   * A repeated key overwrites its local, so the last value wins. A JSON null in a required field
   * throws at once through unexpectedNull. An absent required field throws only after endObject
   * through missingProperty. deliveryMarket alone may be null or absent, and in either case it
   * stays null.
   */
  override fun fromJson(reader: JsonReader): RemoteServicePortfolioHolder.RemoteServicePortfolio {
    var customerZipCode: String? = null
    var deliveryMarket: RemoteServicePortfolioHolder.RemoteDeliveryMarket? = null
    var pickupMarkets: List<RemoteServicePortfolioHolder.RemotePickupMarket>? = null
    var mlsMarkets: List<RemoteServicePortfolioHolder.RemoteMlsMarket>? = null
    var openMlsMarkets: List<RemoteServicePortfolioHolder.RemoteMlsMarket>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for an unknown key, whose name and
      // value are then skipped so that extra fields do not stop parsing.
      when (reader.selectName(options)) {
        0 -> {
          customerZipCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerZipCode",
              "customerZipCode", reader)
        }
        1 -> {
          deliveryMarket = nullableRemoteDeliveryMarketAdapter.fromJson(reader)
        }
        2 -> {
          pickupMarkets = listOfRemotePickupMarketAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pickupMarkets", "pickupMarkets",
              reader)
        }
        3 -> {
          mlsMarkets = listOfRemoteMlsMarketAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mlsMarkets", "lsfkMarkets",
              reader)
        }
        4 -> {
          openMlsMarkets = listOfRemoteMlsMarketAdapter.fromJson(reader) ?: throw Util.unexpectedNull("openMlsMarkets", "openLsfkMarkets",
              reader)
        }
        -1 -> reader.skipName().also { reader.skipValue() }
      }
    }
    reader.endObject()
    return RemoteServicePortfolioHolder.RemoteServicePortfolio(
        customerZipCode ?: throw Util.missingProperty("customerZipCode", "customerZipCode", reader),
        deliveryMarket,
        pickupMarkets ?: throw Util.missingProperty("pickupMarkets", "pickupMarkets", reader),
        mlsMarkets ?: throw Util.missingProperty("mlsMarkets", "lsfkMarkets", reader),
        openMlsMarkets ?: throw Util.missingProperty("openMlsMarkets", "openLsfkMarkets", reader)
    )
  }

  /**
   * Writes all five keys in a fixed order using the same JSON names that fromJson reads, so output
   * read back by this adapter rebuilds an equal set of fields. A null top-level value is rejected
   * before anything is written.
   */
  fun writeRemoteServicePortfolio(writer: JsonWriter, value: RemoteServicePortfolioHolder.RemoteServicePortfolio?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("customerZipCode")
    stringAdapter.toJson(writer, value.customerZipCode)
    writer.name("deliveryMarket")
    nullableRemoteDeliveryMarketAdapter.toJson(writer, value.deliveryMarket)
    writer.name("pickupMarkets")
    listOfRemotePickupMarketAdapter.toJson(writer, value.pickupMarkets)
    writer.name("lsfkMarkets")
    // The model's mlsMarkets goes out under the JSON key lsfkMarkets, which mirrors index 3 in
    // options.
    listOfRemoteMlsMarketAdapter.toJson(writer, value.mlsMarkets)
    writer.name("openLsfkMarkets")
    listOfRemoteMlsMarketAdapter.toJson(writer, value.openMlsMarkets)
    writer.endObject()
  }

  /**
   * Names the model type this adapter converts.
   */
  override fun toString(): String = buildString(73) {
      append("GeneratedJsonAdapter(")
      append("RemoteServicePortfolioHolder.RemoteServicePortfolio")
      append(')')
    }
}
