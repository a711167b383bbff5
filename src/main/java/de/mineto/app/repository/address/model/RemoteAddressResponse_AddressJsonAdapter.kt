/*
 * Converts one RemoteAddressResponse.Address to and from a JSON object with Moshi, using one key
 * per constructor property. fromJson matches each key against the options table, decodes the value
 * with one of six shared delegate adapters, and builds the Address only after the whole object is
 * read. At that point every required field must be present and non-null. toJson writes all 24 keys
 * in the same fixed order as the options table, whatever the field values are.
 */
package de.mineto.app.repository.address.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * The delegate adapters are resolved once in the constructor from the Moshi instance passed in, so
 * building this adapter needs a Moshi that can supply String, Int, Boolean and Map<String, String>
 * adapters.
 */
class RemoteAddressResponse_AddressJsonAdapter(moshi: Moshi) :
  JsonAdapter<RemoteAddressResponse.Address>() {
  /**
   * selectName returns the position of a key in this list, so the order here must stay in step
   * with the when branches in fromJson. For example, "street" is at index 10 and "violations" at
   * 23. Adding, removing or reordering a key without renumbering the branches would assign values
   * to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "version", "salutation",
      "firstName", "lastName", "companyName", "companyInfo1", "companyInfo2",
      "commercialRegisterNumber", "taxIdentificationNumber", "street", "houseNumber",
      "city", "additionalStreetInfo", "state", "zip", "countryCode",
      "phone", "additionalAddressInfo", "addressType", "customerType", "default",
      "restricted", "violations")

  /**
   * The last argument is only the property name passed to Moshi for this lookup. The same adapter
   * then serves every required string field, not just id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Int::class.java is the primitive int class, so a JSON null here never quietly becomes a Kotlin
   * null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "version")

  /**
   * This is the same String lookup as stringAdapter. The difference is in fromJson: results from
   * this adapter are kept even when they are null, which is what makes salutation and the other
   * optional strings nullable.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "salutation")

  /**
   * Boolean::class.java is the primitive boolean class and is used only for the required default
   * field.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "default")

  /**
   * javaObjectType asks for the boxed java.lang.Boolean adapter, so a null restricted value can be
   * read and written.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "restricted")

  /**
   * Builds the Map<String, String> type at runtime with Types.newParameterizedType because generic
   * type arguments are erased, and a plain Map class would lose the key and value types.
   */
  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "violations")

  /**
   * The capacity equals the exact result length: 21 characters for "GeneratedJsonAdapter(", 29 for
   * the class name and 1 for ")" give 51.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("RemoteAddressResponse.Address").append(')') }

  /**
   * Each field starts as null, which stands for not seen yet. If a key appears twice, the later
   * value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): RemoteAddressResponse.Address {
    var id: String? = null
    var version: Int? = null
    var salutation: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var companyName: String? = null
    var companyInfo1: String? = null
    var companyInfo2: String? = null
    var commercialRegisterNumber: String? = null
    var taxIdentificationNumber: String? = null
    var street: String? = null
    var houseNumber: String? = null
    var city: String? = null
    var additionalStreetInfo: String? = null
    var state: String? = null
    var zip: String? = null
    var countryCode: String? = null
    var phone: String? = null
    var additionalAddressInfo: String? = null
    var addressType: String? = null
    var customerType: String? = null
    var default: Boolean? = null
    var restricted: Boolean? = null
    var violations: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A return of -1 means the key is not in options; every other value selects exactly one
      // field branch.
      when (reader.selectName(options)) {
        // For a required field, a null from the delegate fails immediately with an error naming
        // the field. A key that never appears at all is caught only after the loop, by
        // missingProperty.
        0 -> {
            // id
            id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }
        1 -> {
            // version
            version = intAdapter.fromJson(reader) ?: throw unexpectedNull("version", "version",
                reader)
        }
        // Optional fields accept null and leave the variable null, which is the same result as
        // when the key is absent.
        2 -> {
            // salutation
            salutation = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
            // firstName
            firstName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("firstName",
                "firstName", reader)
        }
        4 -> {
            // lastName
            lastName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("lastName",
                "lastName", reader)
        }
        5 -> {
            // companyName
            companyName = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
            // companyInfo1
            companyInfo1 = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
            // companyInfo2
            companyInfo2 = nullableStringAdapter.fromJson(reader)
        }
        8 -> {
            // commercialRegisterNumber
            commercialRegisterNumber = nullableStringAdapter.fromJson(reader)
        }
        9 -> {
            // taxIdentificationNumber
            taxIdentificationNumber = nullableStringAdapter.fromJson(reader)
        }
        10 -> {
            // street
            street = stringAdapter.fromJson(reader) ?: throw unexpectedNull("street", "street",
                reader)
        }
        11 -> {
            // houseNumber
            houseNumber = stringAdapter.fromJson(reader) ?: throw unexpectedNull("houseNumber",
                "houseNumber", reader)
        }
        12 -> {
            // city
            city = stringAdapter.fromJson(reader) ?: throw unexpectedNull("city", "city", reader)
        }
        13 -> {
            // additionalStreetInfo
            additionalStreetInfo = nullableStringAdapter.fromJson(reader)
        }
        14 -> {
            // state
            state = nullableStringAdapter.fromJson(reader)
        }
        15 -> {
            // zip
            zip = stringAdapter.fromJson(reader) ?: throw unexpectedNull("zip", "zip", reader)
        }
        16 -> {
            // countryCode
            countryCode = stringAdapter.fromJson(reader) ?: throw unexpectedNull("countryCode",
                "countryCode", reader)
        }
        17 -> {
            // phone
            phone = nullableStringAdapter.fromJson(reader)
        }
        18 -> {
            // additionalAddressInfo
            additionalAddressInfo = nullableStringAdapter.fromJson(reader)
        }
        19 -> {
            // addressType
            addressType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("addressType",
                "addressType", reader)
        }
        20 -> {
            // customerType
            customerType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("customerType",
                "customerType", reader)
        }
        // The JSON key default is read into a local variable named default, which is legal in
        // Kotlin because default is not a reserved word.
        21 -> {
            // default
            default = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("default", "default",
                reader)
        }
        22 -> {
            // restricted
            restricted = nullableBooleanAdapter.fromJson(reader)
        }
        // The map's contents are passed through exactly as the map adapter returns them; there is
        // no check on its keys or values.
        23 -> {
            // violations
            violations = nullableMapOfStringStringAdapter.fromJson(reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // skipName followed by skipValue discards both the unknown key and its whole value,
            // including any nested object or array. This keeps the reader positioned at the next
            // key.
            reader.skipValue()
        }
      }
    }
    // endObject must run before construction so that the reader is left just after this object.
    // Nesting adapters, such as the list adapter for deliveryAddresses, rely on that position.
    reader.endObject()
    // Twelve required properties are checked here. The first absent one, in argument order, raises
    // missingProperty and no Address is returned.
    return RemoteAddressResponse.Address(
        id = id ?: throw missingProperty("id", "id", reader),
        version = version ?: throw missingProperty("version", "version", reader),
        salutation = salutation,
        firstName = firstName ?: throw missingProperty("firstName", "firstName", reader),
        lastName = lastName ?: throw missingProperty("lastName", "lastName", reader),
        companyName = companyName,
        companyInfo1 = companyInfo1,
        companyInfo2 = companyInfo2,
        commercialRegisterNumber = commercialRegisterNumber,
        taxIdentificationNumber = taxIdentificationNumber,
        street = street ?: throw missingProperty("street", "street", reader),
        houseNumber = houseNumber ?: throw missingProperty("houseNumber", "houseNumber", reader),
        city = city ?: throw missingProperty("city", "city", reader),
        additionalStreetInfo = additionalStreetInfo,
        state = state,
        zip = zip ?: throw missingProperty("zip", "zip", reader),
        countryCode = countryCode ?: throw missingProperty("countryCode", "countryCode", reader),
        phone = phone,
        additionalAddressInfo = additionalAddressInfo,
        addressType = addressType ?: throw missingProperty("addressType", "addressType", reader),
        customerType = customerType ?: throw missingProperty("customerType", "customerType",
            reader),
        default = default ?: throw missingProperty("default", "default", reader),
        restricted = restricted,
        violations = violations
    )
  }

  /**
   * The value parameter is nullable only because of the JsonAdapter signature. Null is rejected,
   * and callers that need to write null use the nullSafe() wrapper.
   */
  override fun toJson(writer: JsonWriter, value: RemoteAddressResponse.Address?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, including optional ones whose value is null. What a null value turns
    // into in the output depends on the writer's own null handling.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("version")
    intAdapter.toJson(writer, value.version)
    writer.name("salutation")
    nullableStringAdapter.toJson(writer, value.salutation)
    writer.name("firstName")
    stringAdapter.toJson(writer, value.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value.lastName)
    writer.name("companyName")
    nullableStringAdapter.toJson(writer, value.companyName)
    writer.name("companyInfo1")
    nullableStringAdapter.toJson(writer, value.companyInfo1)
    writer.name("companyInfo2")
    nullableStringAdapter.toJson(writer, value.companyInfo2)
    writer.name("commercialRegisterNumber")
    nullableStringAdapter.toJson(writer, value.commercialRegisterNumber)
    writer.name("taxIdentificationNumber")
    nullableStringAdapter.toJson(writer, value.taxIdentificationNumber)
    writer.name("street")
    stringAdapter.toJson(writer, value.street)
    writer.name("houseNumber")
    stringAdapter.toJson(writer, value.houseNumber)
    writer.name("city")
    stringAdapter.toJson(writer, value.city)
    writer.name("additionalStreetInfo")
    nullableStringAdapter.toJson(writer, value.additionalStreetInfo)
    writer.name("state")
    nullableStringAdapter.toJson(writer, value.state)
    writer.name("zip")
    stringAdapter.toJson(writer, value.zip)
    writer.name("countryCode")
    stringAdapter.toJson(writer, value.countryCode)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value.phone)
    writer.name("additionalAddressInfo")
    nullableStringAdapter.toJson(writer, value.additionalAddressInfo)
    writer.name("addressType")
    stringAdapter.toJson(writer, value.addressType)
    writer.name("customerType")
    stringAdapter.toJson(writer, value.customerType)
    writer.name("default")
    booleanAdapter.toJson(writer, value.default)
    writer.name("restricted")
    nullableBooleanAdapter.toJson(writer, value.restricted)
    writer.name("violations")
    nullableMapOfStringStringAdapter.toJson(writer, value.violations)
    // The key order written here matches the options table, so a value written by toJson and read
    // back by fromJson takes the indexed branch for every key.
    writer.endObject()
  }
}
