/*
 * Reads and writes RemoteAvailableEComMarketsHolder.RemotePickupMarket as a flat JSON object of
 * eleven keys: ten strings go through one String adapter and isPickupStation through a Boolean
 * adapter, both taken from the Moshi instance. fromJson scans the object in any key order, routing
 * each key by its index in options into a nullable local, and builds the market after the object
 * closes. toJson writes all eleven keys in options order. Latitude and longitude are kept as
 * strings in both directions, so no numeric conversion happens here.
 */
package de.mineto.app.repository.shop.shopservices.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteAvailableEComMarketsHolder_RemotePickupMarketJsonAdapter(moshi: Moshi) :
  JsonAdapter<RemoteAvailableEComMarketsHolder.RemotePickupMarket>() {
  /**
   * A key not listed here comes back from selectName as -1 and is skipped, so adding a property
   * needs both a name in this list and a when branch at its index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("wwIdent", "displayName",
      "companyName", "isPickupStation", "latitude", "longitude", "zipCode", "streetWithHouseNumber",
      "city", "pickupType", "signedMapsUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "wwIdent")

  /**
   * Used only for isPickupStation; a null result from it is rejected in fromJson.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isPickupStation")

  override fun toString(): String = StringBuilder(73)
      .append("GeneratedJsonAdapter(")
      .append("RemoteAvailableEComMarketsHolder.RemotePickupMarket")
      .append(')')
      .toString()

  /**
   * A null value throws; callers that need JSON null must wrap the adapter with nullSafe(). Keys
   * are written in the same order as options.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteAvailableEComMarketsHolder.RemotePickupMarket?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wwIdent")
    stringAdapter.toJson(writer, value_.wwIdent)
    writer.name("displayName")
    stringAdapter.toJson(writer, value_.displayName)
    writer.name("companyName")
    stringAdapter.toJson(writer, value_.companyName)
    writer.name("isPickupStation")
    booleanAdapter.toJson(writer, value_.isPickupStation)
    writer.name("latitude")
    stringAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    stringAdapter.toJson(writer, value_.longitude)
    writer.name("zipCode")
    stringAdapter.toJson(writer, value_.zipCode)
    writer.name("streetWithHouseNumber")
    stringAdapter.toJson(writer, value_.streetWithHouseNumber)
    writer.name("city")
    stringAdapter.toJson(writer, value_.city)
    writer.name("pickupType")
    stringAdapter.toJson(writer, value_.pickupType)
    writer.name("signedMapsUrl")
    stringAdapter.toJson(writer, value_.signedMapsUrl)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RemoteAvailableEComMarketsHolder.RemotePickupMarket {
    var wwIdent: String? = null
    var displayName: String? = null
    var companyName: String? = null
    var isPickupStation: Boolean? = null
    var latitude: String? = null
    var longitude: String? = null
    var zipCode: String? = null
    var streetWithHouseNumber: String? = null
    var city: String? = null
    var pickupType: String? = null
    var signedMapsUrl: String? = null
    // Expects the reader to be at the start of an object; an array or a primitive makes this call
    // throw before any field is read.
    reader.beginObject()
    while (reader.hasNext()) {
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
          companyName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("companyName",
              "companyName", reader)
        }
        3 -> {
          // A JSON boolean is required here; a null fails at once, so the whole pickup market
          // fails to parse.
          isPickupStation = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPickupStation",
              "isPickupStation", reader)
        }
        4 -> {
          latitude = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
              "latitude", reader)
        }
        5 -> {
          longitude = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
              "longitude", reader)
        }
        6 -> {
          zipCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zipCode",
              "zipCode", reader)
        }
        7 -> {
          streetWithHouseNumber = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("streetWithHouseNumber", "streetWithHouseNumber", reader)
        }
        8 -> {
          city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city",
              reader)
        }
        9 -> {
          pickupType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pickupType",
              "pickupType", reader)
        }
        10 -> {
          signedMapsUrl = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("signedMapsUrl", "signedMapsUrl", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue after skipName discards the unknown key's entire value, including any nested
          // object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field is required. Example: an object with every key except signedMapsUrl passes the
    // loop but throws here, naming signedMapsUrl; with "signedMapsUrl":null it fails earlier,
    // inside the loop.
    return RemoteAvailableEComMarketsHolder.RemotePickupMarket(
        wwIdent = wwIdent ?: throw Util.missingProperty("wwIdent", "wwIdent", reader),
        displayName = displayName ?: throw Util.missingProperty("displayName", "displayName",
        reader),
        companyName = companyName ?: throw Util.missingProperty("companyName", "companyName",
        reader),
        isPickupStation = isPickupStation ?: throw Util.missingProperty("isPickupStation",
        "isPickupStation", reader),
        latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
        longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
        zipCode = zipCode ?: throw Util.missingProperty("zipCode", "zipCode", reader),
        streetWithHouseNumber = streetWithHouseNumber ?:
            throw Util.missingProperty("streetWithHouseNumber", "streetWithHouseNumber", reader),
        city = city ?: throw Util.missingProperty("city", "city", reader),
        pickupType = pickupType ?: throw Util.missingProperty("pickupType", "pickupType",
        reader),
        signedMapsUrl = signedMapsUrl ?: throw Util.missingProperty("signedMapsUrl",
        "signedMapsUrl", reader)
    )
  }
}
