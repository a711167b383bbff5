/*
 * Converts between a JSON object and RemoteEComGalviRia.RemoteEComMarket, which has eleven keys,
 * of which only wwIdent and displayName are required. fromJson reads the keys in any order, maps
 * each to a local variable through its index in options, and then builds the object. It throws
 * when a required key is absent or null, and it leaves each of the nine optional keys null when
 * absent. toJson writes all eleven keys in options order. Three adapters resolved at construction
 * do the value work: a String adapter, a nullable String adapter and a nullable Boolean adapter.
 */
package de.mineto.app.repository.galviria.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RemoteEComGalviRia_RemoteEComMarketJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteEComGalviRia.RemoteEComMarket>() {
  /**
   * selectName returns an index from 0 to 10 that follows this list, so the when branches in
   * fromJson must stay in step with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("wwIdent", "displayName", "companyName", "isPickupStation", "latitude",
      "longitude", "zipCode", "streetWithHouseNumber", "city", "pickupType", "signedMapsUrl")

  /**
   * Used only for the two required keys, wwIdent and displayName; fromJson turns a null result
   * from it into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "wwIdent")

  /**
   * Serves the eight optional string keys, which are every key after displayName except
   * isPickupStation.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
      "companyName")

  /**
   * javaObjectType asks Moshi for the boxed Boolean class instead of the primitive, which matches
   * the nullable property.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isPickupStation")

  public override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("RemoteEComGalviRia.RemoteEComMarket").append(')')
  }

  public override fun fromJson(reader: JsonReader): RemoteEComGalviRia.RemoteEComMarket {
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
        // An explicit null for a required key fails here at once with unexpectedNull, while a key
        // that is simply absent fails only after the loop, with missingProperty.
        0 -> wwIdent = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("wwIdent", "wwIdent", reader)
        1 -> displayName = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("displayName", "displayName", reader)
        // Optional keys keep whatever the nullable adapter returns, so an explicit null and an
        // absent key both end up as null.
        2 -> companyName = nullableStringAdapter.fromJson(reader)
        3 -> isPickupStation = nullableBooleanAdapter.fromJson(reader)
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
          // selectName leaves an unknown name unread, so the name is skipped first and then its
          // entire value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"wwIdent":"a","displayName":"b"} builds a market with those two values and all
    // nine other properties null, whereas dropping displayName throws missingProperty for
    // displayName.
    return RemoteEComGalviRia.RemoteEComMarket(
        wwIdent = wwIdent ?: throw missingProperty("wwIdent", "wwIdent", reader),
        displayName = displayName ?: throw missingProperty("displayName", "displayName", reader),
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

  public override fun toJson(writer: JsonWriter, value_: RemoteEComGalviRia.RemoteEComMarket?) {
    // A null market is refused here; nullSafe is the route for writing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wwIdent")
    stringAdapter.toJson(writer, value_.wwIdent)
    writer.name("displayName")
    stringAdapter.toJson(writer, value_.displayName)
    // Each optional value goes to the nullable adapter whether or not it is null; whether a null
    // ends up in the output depends on that adapter and on the writer.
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
}
