/*
 * Converts RemoteShopAddressRequestBody to and from JSON objects with Moshi. Several wire names
 * differ from the property names, such as zip, phone, companyInfo1, taxIdentificationNumber and
 * default. fromJson matches each key against the options table and hands each value to a per-type
 * adapter built once from the supplied Moshi instance. A bit mask records whether "default" was
 * read. When it was, the public constructor is called directly; otherwise a reflected constructor
 * that takes the mask lets the class supply its own isDefault default, and that constructor is
 * cached in constructorRef.
 */
package de.mineto.app.repository.shop.address.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoteShopAddressRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteShopAddressRequestBody>() {
  /**
   * Wire names in the order selectName reports as indices 0 to 17; the when branches in fromJson
   * depend on this order, so inserting or reordering a name shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "addressType",
      "city",
      "customerType",
      "firstName",
      "houseNumber",
      "lastName",
      "salutation",
      "street",
      "zip",
      "state",
      "additionalAddressInfo",
      "phone",
      "countryCode",
      "companyName",
      "companyInfo1",
      "commercialRegistrationNumber",
      "taxIdentificationNumber",
      "default")

  /**
   * Adapters are resolved once per adapter instance; the last argument is only the property name
   * Moshi puts in error messages, which is why one stringAdapter and one nullableStringAdapter
   * serve all string fields.
   */
  private val remoteAddressTypeAdapter: JsonAdapter<RemoteShopAddressRequestBody.RemoteAddressType> =
      moshi.adapter(RemoteShopAddressRequestBody.RemoteAddressType::class.java, emptySet(), "addressType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "city")

  private val remoteCustomerTypeAdapter: JsonAdapter<RemoteShopAddressRequestBody.RemoteCustomerType> =
      moshi.adapter(RemoteShopAddressRequestBody.RemoteCustomerType::class.java, emptySet(), "customerType")

  /**
   * Same String lookup as stringAdapter; what separates required from optional fields is whether
   * fromJson checks the result for null afterwards.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "salutation")

  /**
   * Primitive boolean type, so a JSON null under default makes fromJson throw instead of falling
   * back to false.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isDefault")

  override fun toString(): String = buildString(50) {
    append("GeneratedJsonAdapter(").append("RemoteShopAddressRequestBody").append(')')
  }

  @Volatile
  private var constructorRef: Constructor<RemoteShopAddressRequestBody>? = null

  /**
   * Keys may arrive in any order, and a repeated key overwrites the earlier value. A required key
   * given an explicit null throws at once via unexpectedNull, while a required key that never
   * appears throws missingProperty only after the object is closed.
   */
  override fun fromJson(reader: JsonReader): RemoteShopAddressRequestBody {
    reader.beginObject()
    var addressType: RemoteShopAddressRequestBody.RemoteAddressType? = null
    var city: String? = null
    var customerType: RemoteShopAddressRequestBody.RemoteCustomerType? = null
    var firstName: String? = null
    var houseNumber: String? = null
    var lastName: String? = null
    var salutation: String? = null
    var street: String? = null
    var zipCode: String? = null
    var state: String? = null
    var additionalAddressInfo: String? = null
    var telephoneNumber: String? = null
    var countryCode: String? = null
    var companyName: String? = null
    var companyInfo: String? = null
    var commercialRegistrationNumber: String? = null
    var taxNumber: String? = null
    // Placeholder only: if default is absent, bit 17 of mask0 stays set and the constructor
    // ignores this false in favour of the class's declared default.
    var isDefault: Boolean? = false
    // Starts with every bit set, meaning every parameter asks for its default; only bit 17, which
    // belongs to isDefault, is ever cleared.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          -1 -> {
            reader.skipName()
            reader.skipValue()
          }
          0 -> addressType = remoteAddressTypeAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("addressType", "addressType", reader)
          1 -> city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city", reader)
          2 -> customerType = remoteCustomerTypeAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("customerType", "customerType", reader)
          3 -> firstName = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("firstName", "firstName", reader)
          4 -> houseNumber = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("houseNumber", "houseNumber", reader)
          5 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "lastName", reader)
          6 -> salutation = nullableStringAdapter.fromJson(reader)
          7 -> street = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("street", "street", reader)
          8 -> zipCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zipCode", "zip", reader)
          9 -> state = nullableStringAdapter.fromJson(reader)
          10 -> additionalAddressInfo = nullableStringAdapter.fromJson(reader)
          11 -> telephoneNumber = nullableStringAdapter.fromJson(reader)
          12 -> countryCode = nullableStringAdapter.fromJson(reader)
          13 -> companyName = nullableStringAdapter.fromJson(reader)
          14 -> companyInfo = nullableStringAdapter.fromJson(reader)
          15 -> commercialRegistrationNumber = nullableStringAdapter.fromJson(reader)
          16 -> taxNumber = nullableStringAdapter.fromJson(reader)
          17 -> {
            isDefault = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDefault", "default", reader)
            // Clears bit 17: -1 and 0xfffdffff yields 0xfffdffff, marking isDefault as supplied
            // from JSON.
            mask0 = mask0 and 0xfffdffff.toInt()
          }
      }
    }
    reader.endObject()
    // True only when default was read, so every value is known and the plain constructor is
    // enough; an object without default leaves mask0 at -1 and falls through to the reflected path
    // below.
    if (mask0 == 0xfffdffff.toInt()) {
      return RemoteShopAddressRequestBody(
          addressType = addressType ?: throw Util.missingProperty("addressType", "addressType", reader),
          city = city ?: throw Util.missingProperty("city", "city", reader),
          customerType = customerType ?: throw Util.missingProperty("customerType", "customerType", reader),
          firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
          houseNumber = houseNumber ?: throw Util.missingProperty("houseNumber", "houseNumber", reader),
          lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
          salutation = salutation,
          street = street ?: throw Util.missingProperty("street", "street", reader),
          zipCode = zipCode ?: throw Util.missingProperty("zipCode", "zip", reader),
          state = state,
          additionalInfo = additionalAddressInfo,
          telephoneNumber = telephoneNumber,
          countryCode = countryCode,
          companyName = companyName,
          companyInfo = companyInfo,
          registrationNumber = commercialRegistrationNumber,
          taxNumber = taxNumber,
          isDefault = isDefault!!
      )
    }
    // Parameter types mirror the eighteen constructor properties in declaration order, followed by
    // the int mask and the marker type of a Kotlin defaults constructor; this list must change
    // whenever the class's constructor does.
    val localConstructorRef = this.constructorRef ?: RemoteShopAddressRequestBody::class.java.getDeclaredConstructor(
        RemoteShopAddressRequestBody.RemoteAddressType::class.java, String::class.java,
        RemoteShopAddressRequestBody.RemoteCustomerType::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType!!,
        Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER
    ).apply {
      this@RemoteShopAddressRequestBodyJsonAdapter.constructorRef = this
    }
    // Required values are checked again here; with bit 17 still set in mask0 the constructor
    // replaces the passed false with its declared default, and the trailing null fills the marker
    // parameter.
    return localConstructorRef.newInstance(
        addressType ?: throw Util.missingProperty("addressType", "addressType", reader),
        city ?: throw Util.missingProperty("city", "city", reader),
        customerType ?: throw Util.missingProperty("customerType", "customerType", reader),
        firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
        houseNumber ?: throw Util.missingProperty("houseNumber", "houseNumber", reader),
        lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
        salutation,
        street ?: throw Util.missingProperty("street", "street", reader),
        zipCode ?: throw Util.missingProperty("zipCode", "zip", reader),
        state,
        additionalAddressInfo,
        telephoneNumber,
        countryCode,
        companyName,
        companyInfo,
        commercialRegistrationNumber,
        taxNumber,
        isDefault,
        mask0,
        null
    )
  }

  /**
   * A null value_ throws, so nullable bodies need nullSafe; otherwise all eighteen properties are
   * written under their wire names in the same order as the options table.
   */
  override fun toJson(writer: JsonWriter, value_: RemoteShopAddressRequestBody?) {
       if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("addressType")
    remoteAddressTypeAdapter.toJson(writer, value_.addressType)
    writer.name("city")
    stringAdapter.toJson(writer, value_.city)
    writer.name("customerType")
    remoteCustomerTypeAdapter.toJson(writer, value_.customerType)
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("houseNumber")
    stringAdapter.toJson(writer, value_.houseNumber)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("salutation")
    nullableStringAdapter.toJson(writer, value_.salutation)
    writer.name("street")
    stringAdapter.toJson(writer, value_.street)
    // From here several names differ on the wire: zipCode as zip, telephoneNumber as phone,
    // companyInfo as companyInfo1, registrationNumber and taxNumber under longer names, and
    // isDefault as default.
    writer.name("zip")
    stringAdapter.toJson(writer, value_.zipCode)
    writer.name("state")
    nullableStringAdapter.toJson(writer, value_.state)
    writer.name("additionalAddressInfo")
    nullableStringAdapter.toJson(writer, value_.additionalInfo)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.telephoneNumber)
    writer.name("countryCode")
    nullableStringAdapter.toJson(writer, value_.countryCode)
    writer.name("companyName")
    nullableStringAdapter.toJson(writer, value_.companyName)
    writer.name("companyInfo1")
    nullableStringAdapter.toJson(writer, value_.companyInfo)
    writer.name("commercialRegistrationNumber")
    nullableStringAdapter.toJson(writer, value_.registrationNumber)
    writer.name("taxIdentificationNumber")
    nullableStringAdapter.toJson(writer, value_.taxNumber)
    writer.name("default")
    booleanAdapter.toJson(writer, value_.isDefault)
    writer.endObject()
  }
}
