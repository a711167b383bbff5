/*
 * Converts RemoteInvoiceAddress to and from JSON objects through Moshi. fromJson walks the
 * object's keys once and matches each one to an index in the options table. It keeps each value in
 * a local nullable variable and builds the address only after endObject, so the order of keys in
 * the JSON does not matter. Seven string fields are required: each is rejected when it is null and
 * again when it is absent, while version alone may be null or missing. toJson writes all eight
 * keys in one fixed order.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class RemoteInvoiceAddressJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteInvoiceAddress>() {
  /**
   * The position of each key here is the index selectName returns, from 0 for id to 7 for zipCode,
   * and it must match the when branches in fromJson. Reordering one without the other would store
   * values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "version",
      "firstName", "lastName", "street", "city", "houseNumber", "zipCode")

  /**
   * This one String adapter is shared by all seven string fields, not only id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * The boxed Integer type lets a JSON null for version read back as null instead of being
   * refused.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "version")

  override fun fromJson(reader: JsonReader): RemoteInvoiceAddress {
    var id: String? = null
    var version: Int? = null
    var firstName: String? = null
    var lastName: String? = null
    var street: String? = null
    var city: String? = null
    var houseNumber: String? = null
    var zipCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // -1 means the key is not in options. Both the name and its whole value, including any
      // nested object or array, are skipped, so unknown keys are ignored.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A key that is present with a null value fails right away with unexpectedNull, naming the
        // property and then the JSON key. A repeated key simply overwrites the earlier value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // After reading, a null version and an absent version look the same.
        1 -> version = nullableIntAdapter.fromJson(reader)
        2 -> firstName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("firstName", "firstName", reader)
        3 -> lastName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("lastName", "lastName", reader)
        4 -> street = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("street", "street", reader)
        5 -> city = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("city", "city", reader)
        6 -> houseNumber = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("houseNumber", "houseNumber", reader)
        7 -> zipCode = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("zipCode", "zipCode", reader)
      }
    }
    reader.endObject()
    // Absence is checked only here, after the whole object is consumed. For example, {"id":"a"}
    // fails with missingProperty for firstName, because it is the first missing field in argument
    // order.
    return RemoteInvoiceAddress(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        version = version,
        firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
        lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
        street = street ?: throw Util.missingProperty("street", "street", reader),
        city = city ?: throw Util.missingProperty("city", "city", reader),
        houseNumber = houseNumber ?: throw Util.missingProperty("houseNumber", "houseNumber",
            reader),
        zipCode = zipCode ?: throw Util.missingProperty("zipCode", "zipCode", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: RemoteInvoiceAddress?) {
    if (value_ == null) {
      // Null input is refused instead of being written as a JSON null; the message points callers
      // to nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("version")
    nullableIntAdapter.toJson(writer, value_.version)
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("street")
    stringAdapter.toJson(writer, value_.street)
    writer.name("city")
    stringAdapter.toJson(writer, value_.city)
    writer.name("houseNumber")
    stringAdapter.toJson(writer, value_.houseNumber)
    writer.name("zipCode")
    stringAdapter.toJson(writer, value_.zipCode)
    writer.endObject()
  }

  /**
   * The capacity of 42 is the exact length of the result: 21 characters for the prefix, 20 for the
   * type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("RemoteInvoiceAddress").append(')')
  }
}
