/*
 * Maps a pickup-address JSON object to RemoteShopOrderDetailPickupAddress and back with Moshi.
 * fromJson collects the five fields by their index in options. It then requires name, street, city
 * and zipCode, while houseNumber may stay null. toJson writes all five fields in the same order.
 * The required fields share stringAdapter, and only houseNumber goes through
 * nullableStringAdapter.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteShopOrderDetailPickupAddressJsonAdapter(moshi: Moshi) :
  JsonAdapter<RemoteShopOrderDetailPickupAddress>() {

  /**
   * Indices 0 to 4 here must stay aligned with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "name",
      "street",
      "city",
      "houseNumber",
      "zipCode"
  )

  /**
   * This one instance serves all four required string fields: name, street, city and zipCode.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java,
      emptySet(),
      "name"
  )

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
      String::class.java,
      emptySet(),
      "houseNumber"
  )

  override fun fromJson(reader: JsonReader): RemoteShopOrderDetailPickupAddress {
    reader.beginObject()
    var name: String? = null
    var street: String? = null
    var city: String? = null
    var houseNumber: String? = null
    var zipCode: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Unknown name: skip it together with its value
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        1 -> {
          street = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("street", "street", reader)
        }
        2 -> {
          city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city", reader)
        }
        3 -> {
          // An absent key and an explicit JSON null both leave houseNumber null, and neither
          // raises an error.
          houseNumber = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          zipCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zipCode", "zipCode", reader)
        }
      }
    }
    reader.endObject()
    // Missing required keys surface here, after the object is closed, and are checked in
    // constructor order. So if both name and street are absent, only name is reported.
    return RemoteShopOrderDetailPickupAddress(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        street = street ?: throw Util.missingProperty("street", "street", reader),
        city = city ?: throw Util.missingProperty("city", "city", reader),
        houseNumber = houseNumber,
        zipCode = zipCode ?: throw Util.missingProperty("zipCode", "zipCode", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RemoteShopOrderDetailPickupAddress?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("street")
    stringAdapter.toJson(writer, value_.street)
    writer.name("city")
    stringAdapter.toJson(writer, value_.city)
    // When houseNumber is null, whether this name appears in the output depends on the writer's
    // serializeNulls setting.
    writer.name("houseNumber")
    nullableStringAdapter.toJson(writer, value_.houseNumber)
    writer.name("zipCode")
    stringAdapter.toJson(writer, value_.zipCode)
    writer.endObject()
  }

  /**
   * 56 = 21 for the prefix + 34 for the class name + 1 for the parenthesis.
   */
  override fun toString(): String =
      StringBuilder(56).append("GeneratedJsonAdapter(").append("RemoteShopOrderDetailPickupAddress").append(
      ')').toString()
}
