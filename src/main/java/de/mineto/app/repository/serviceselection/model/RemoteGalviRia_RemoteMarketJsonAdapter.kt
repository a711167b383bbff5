/*
 * Converts a market entry between JSON and RemoteGalviRia.RemoteMarket. Only wwIdent and
 * displayName are required; the other nine keys may be absent or null and then stay null. Three
 * adapters from Moshi cover every field: one for required strings, one for nullable strings and
 * one for the nullable Boolean. fromJson collects values into local variables while walking the
 * object and builds the market only after endObject, which is where missing required keys are
 * detected.
 */
package de.mineto.app.repository.serviceselection.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteGalviRia_RemoteMarketJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteGalviRia.RemoteMarket>() {
  /**
   * The position of each name is its branch number in fromJson, 0 for wwIdent through 10 for
   * signedMapsUrl; inserting a key shifts every later index, so the list and the branches must be
   * changed together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "wwIdent",
      "displayName",
      "companyName",
      "isPickupStation",
      "latitude",
      "longitude",
      "zipCode",
      "streetWithHouseNumber",
      "city",
      "pickupType",
      "signedMapsUrl")

  /**
   * Used only for wwIdent and displayName; when it returns null, the caller below turns that into
   * an error.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "wwIdent")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "companyName")

  /**
   * Boolean::class.javaObjectType asks for the boxed Boolean, so isPickupStation can be read as
   * null instead of requiring a value.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPickupStation")

  override fun toJson(writer: JsonWriter, value_: RemoteGalviRia.RemoteMarket?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written on each call in the order of options, and null optional fields are
    // subject to the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("wwIdent")
    stringAdapter.toJson(writer, value_.wwIdent)
    writer.name("displayName")
    stringAdapter.toJson(writer, value_.displayName)
    writer.name("companyName")
    nullableStringAdapter.toJson(writer, value_.companyName)
    writer.name("isPickupStation")
    nullableBooleanAdapter.toJson(writer, value_.isPickupStation)
    writer.name("latitude")
    nullableStringAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    nullableStringAdapter.toJson(writer, value_.longitude)
    writer.name("zipCode")
    nullableStringAdapter.toJson(writer, value_.zipCode)
    writer.name("streetWithHouseNumber")
    nullableStringAdapter.toJson(writer, value_.streetWithHouseNumber)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("pickupType")
    nullableStringAdapter.toJson(writer, value_.pickupType)
    writer.name("signedMapsUrl")
    nullableStringAdapter.toJson(writer, value_.signedMapsUrl)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RemoteGalviRia.RemoteMarket {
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
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          wwIdent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wwIdent", "wwIdent", reader)
        }
        1 -> {
          displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName",
              "displayName", reader)
        }
        2 -> companyName = nullableStringAdapter.fromJson(reader)
        3 -> isPickupStation = nullableBooleanAdapter.fromJson(reader)
        // Coordinates are kept as strings; a JSON number here is returned by the reader in text
        // form, e.g. 52.5 becomes "52.5".
        4 -> latitude = nullableStringAdapter.fromJson(reader)
        5 -> longitude = nullableStringAdapter.fromJson(reader)
        6 -> zipCode = nullableStringAdapter.fromJson(reader)
        7 -> streetWithHouseNumber = nullableStringAdapter.fromJson(reader)
        8 -> city = nullableStringAdapter.fromJson(reader)
        9 -> pickupType = nullableStringAdapter.fromJson(reader)
        10 -> signedMapsUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"wwIdent":"a","displayName":"b"} gives a market with all nine optional fields
    // null, while the same object without displayName throws missingProperty here.
    return RemoteGalviRia.RemoteMarket(
        wwIdent = wwIdent ?: throw Util.missingProperty("wwIdent", "wwIdent", reader),
        displayName = displayName ?: throw Util.missingProperty("displayName", "displayName",
            reader),
        companyName = companyName,
        isPickupStation = isPickupStation,
        latitude = latitude,
        longitude = longitude,
        zipCode = zipCode,
        streetWithHouseNumber = streetWithHouseNumber,
        city = city,
        pickupType = pickupType,
        signedMapsUrl = signedMapsUrl
    )
  }

  /**
   * 56 is 21, plus 34 for "RemoteGalviRia.RemoteMarket", plus 1.
   */
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("RemoteGalviRia.RemoteMarket").append(')') }
}
