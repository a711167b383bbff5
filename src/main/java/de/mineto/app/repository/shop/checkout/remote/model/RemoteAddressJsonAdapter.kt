/*
 * Converts RemoteAddress to and from a JSON object with nine keys that match the property names.
 * Writing emits every key in a fixed order. Reading accepts keys in any order, ignores unknown
 * ones and builds the address only after the object closes. Version, id and phoneNumber may be
 * null or absent. The other six fields must be present and non-null, or reading fails with a Moshi
 * exception.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RemoteAddressJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteAddress>() {
  /**
   * The index of each name is the branch number in fromJson, so reordering this list means
   * renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("version",
      "zipCode",
      "city",
      "houseNumber",
      "firstName",
      "street",
      "id",
      "lastName",
      "phoneNumber")

  /**
   * The boxed Int type is used so that version can hold JSON null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "version")

  /**
   * Shared by the six required fields zipCode, city, houseNumber, firstName, street and lastName.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "zipCode")

  /**
   * Shared by id and phoneNumber, the two optional string fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  override fun toJson(writer: JsonWriter, value: RemoteAddress?) {
    // A null address is rejected instead of being written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("version")
    nullableIntAdapter.toJson(writer, value.version)
    writer.name("zipCode")
    stringAdapter.toJson(writer, value.zipCode)
    writer.name("city")
    stringAdapter.toJson(writer, value.city)
    writer.name("houseNumber")
    stringAdapter.toJson(writer, value.houseNumber)
    writer.name("firstName")
    stringAdapter.toJson(writer, value.firstName)
    writer.name("street")
    stringAdapter.toJson(writer, value.street)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("lastName")
    stringAdapter.toJson(writer, value.lastName)
    writer.name("phoneNumber")
    nullableStringAdapter.toJson(writer, value.phoneNumber)
    writer.endObject()
  }

  /**
   * Each local starts as null to mean "not seen yet", and a repeated key overwrites the earlier
   * value.
   */
  override fun fromJson(reader: JsonReader): RemoteAddress {
    var version: Int? = null
    var zipCode: String? = null
    var city: String? = null
    var houseNumber: String? = null
    var firstName: String? = null
    var street: String? = null
    var id: String? = null
    var lastName: String? = null
    var phoneNumber: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null or an absent key both leave version null.
        0 -> version = nullableIntAdapter.fromJson(reader)
        // An explicit null for a required field throws right away, before the rest of the object
        // is read.
        1 -> zipCode = stringAdapter.fromJson(reader) ?: throw unexpectedNull("zipCode", "zipCode",
            reader)
        2 -> city = stringAdapter.fromJson(reader) ?: throw unexpectedNull("city", "city", reader)
        3 -> houseNumber = stringAdapter.fromJson(reader) ?: throw unexpectedNull("houseNumber",
            "houseNumber", reader)
        4 -> firstName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("firstName",
            "firstName", reader)
        5 -> street = stringAdapter.fromJson(reader) ?: throw unexpectedNull("street", "street",
            reader)
        6 -> id = nullableStringAdapter.fromJson(reader)
        7 -> lastName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("lastName",
            "lastName", reader)
        8 -> phoneNumber = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value keeps the reader positioned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required fields are checked in argument order, so if zipCode and city are both
    // absent, only zipCode is reported.
    return RemoteAddress(
        version = version,
        zipCode = zipCode ?: throw missingProperty("zipCode", "zipCode", reader),
        city = city ?: throw missingProperty("city", "city", reader),
        houseNumber = houseNumber ?: throw missingProperty("houseNumber", "houseNumber", reader),
        firstName = firstName ?: throw missingProperty("firstName", "firstName", reader),
        street = street ?: throw missingProperty("street", "street", reader),
        id = id,
        lastName = lastName ?: throw missingProperty("lastName", "lastName", reader),
        phoneNumber = phoneNumber
    )
  }

  /**
   * The capacity 35 is the exact length: 21 prefix characters, 13 for the type name and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("RemoteAddress").append(')')
  }
}
