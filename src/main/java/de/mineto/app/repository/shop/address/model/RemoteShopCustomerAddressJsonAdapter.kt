/*
 * Converts RemoteShopCustomerAddress to and from a JSON object whose keys partly differ from the
 * property names, for example "phone" for telephoneNumber and "companyInfo1" for companyInfo.
 * fromJson reads the object once, matches each key against the options table, and keeps each value
 * in a local nullable variable. It then builds the address and fails if any required key was
 * absent. toJson writes all twenty keys under the same JSON names, so its output reads back
 * through fromJson. Each per-type adapter is fetched once from Moshi when the object is built and
 * is shared by every field of that type.
 */
package de.mineto.app.repository.shop.address.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * All adapter lookups run in the field initializers, so a Moshi instance that cannot supply one of
 * these types throws here at construction, not at the first decode.
 */
class RemoteShopCustomerAddressJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteShopCustomerAddress>() {
    /**
     * The order here is the contract with the when in fromJson. selectName returns the position of
     * the matched key, so "id" is 0 and "taxIdentificationNumber" is 19. Inserting a key anywhere
     * but the end shifts every later branch, so a new field needs both an entry appended here and
     * a branch with the matching index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "version",
        "addressType", "customerType", "salutation", "firstName", "lastName", "countryCode",
        "street", "houseNumber", "zip", "city", "state", "phone", "default",
        "additionalAddressInfo", "companyName", "companyInfo1", "commercialRegisterNumber",
        "taxIdentificationNumber")

    /**
     * This adapter is shared by every required String field, not only addressId; the name passed
     * is that of the first field that uses it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "addressId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "addressVersion")

    private val remoteAddressTypeAdapter: JsonAdapter<RemoteShopAddressRequestBody.RemoteAddressType>
    = moshi.adapter(RemoteShopAddressRequestBody.RemoteAddressType::class.java,
        emptySet(), "addressType")

    private val remoteCustomerTypeAdapter: JsonAdapter<RemoteShopAddressRequestBody.RemoteCustomerType>
    = moshi.adapter(RemoteShopAddressRequestBody.RemoteCustomerType::class.java,
        emptySet(), "customerType")

    /**
     * This has the same String type as stringAdapter but is typed nullable so optional fields can
     * hold a JSON null. It is shared by all nine optional string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "salutation")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isDefault")

    /**
     * Every local starts as null, so after the loop null means the key never appeared. Required
     * fields are checked for that only after the whole object is read. A key repeated in the input
     * overwrites the earlier value, so the last one wins.
     */
    override fun fromJson(reader: JsonReader): RemoteShopCustomerAddress {
        var addressId: String? = null
        var addressVersion: Int? = null
        var addressType: RemoteShopAddressRequestBody.RemoteAddressType? = null
        var customerType: RemoteShopAddressRequestBody.RemoteCustomerType? = null
        var salutation: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var countryCode: String? = null
        var street: String? = null
        var houseNumber: String? = null
        var zip: String? = null
        var city: String? = null
        var state: String? = null
        var telephoneNumber: String? = null
        var isDefault: Boolean? = null
        var additionalInfo: String? = null
        var companyName: String? = null
        var companyInfo: String? = null
        var registrationNumber: String? = null
        var taxNumber: String? = null

        // The reader must be positioned at the start of an object; any other token makes
        // beginObject throw.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes a matched name and returns its index. When no name matches, it
            // returns -1 and leaves the name unread.
            when (reader.selectName(options)) {
                // A required key that is present with a JSON null fails here at once through
                // unexpectedNull, which names both the property and the JSON key; for example,
                // "id": null reports addressId and id.
                0 -> addressId = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("addressId", "id", reader)
                1 -> addressVersion = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("addressVersion", "version", reader)
                2 -> addressType = remoteAddressTypeAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("addressType", "addressType", reader)
                3 -> customerType = remoteCustomerTypeAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("customerType", "customerType", reader)
                // An optional field takes whatever is read, null included, with no check, so an
                // absent key and a null value both end as null in the result.
                4 -> salutation = nullableStringAdapter.fromJson(reader)
                5 -> firstName = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("firstName", "firstName", reader)
                6 -> lastName = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("lastName", "lastName", reader)
                7 -> countryCode = nullableStringAdapter.fromJson(reader)
                8 -> street = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("street", "street", reader)
                9 -> houseNumber = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("houseNumber", "houseNumber", reader)
                10 -> zip = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("zip", "zip", reader)
                11 -> city = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("city", "city", reader)
                12 -> state = nullableStringAdapter.fromJson(reader)
                13 -> telephoneNumber = nullableStringAdapter.fromJson(reader)
                // The JSON key "default" maps to isDefault, and as with the other required fields
                // a null value is rejected.
                14 -> isDefault = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("isDefault", "default", reader)
                15 -> additionalInfo = nullableStringAdapter.fromJson(reader)
                16 -> companyName = nullableStringAdapter.fromJson(reader)
                17 -> companyInfo = nullableStringAdapter.fromJson(reader)
                18 -> registrationNumber = nullableStringAdapter.fromJson(reader)
                19 -> taxNumber = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName drops the unmatched key and skipValue drops
                    // its whole value, nested objects or arrays included, so the loop resumes at
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required property still null here was never seen, so missingProperty throws. For
        // example, an object without "zip" fails even when every other key is present. Optional
        // properties pass through as they stand.
        return RemoteShopCustomerAddress(
                addressId = addressId ?: throw Util.missingProperty("addressId", "id", reader),
                addressVersion = addressVersion ?: throw Util.missingProperty("addressVersion",
                        "version", reader),
                addressType = addressType ?: throw Util.missingProperty("addressType",
                        "addressType", reader),
                customerType = customerType ?: throw Util.missingProperty("customerType",
                        "customerType", reader),
                salutation = salutation,
                firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
                lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
                countryCode = countryCode,
                street = street ?: throw Util.missingProperty("street", "street", reader),
                houseNumber = houseNumber ?: throw Util.missingProperty("houseNumber",
                        "houseNumber", reader),
                zip = zip ?: throw Util.missingProperty("zip", "zip", reader),
                city = city ?: throw Util.missingProperty("city", "city", reader),
                state = state,
                telephoneNumber = telephoneNumber,
                isDefault = isDefault ?: throw Util.missingProperty("isDefault", "default", reader),
                additionalInfo = additionalInfo,
                companyName = companyName,
                companyInfo = companyInfo,
                registrationNumber = registrationNumber,
                taxNumber = taxNumber
        )
    }

    /**
     * A null value is rejected here rather than written as JSON null; the message points callers
     * to nullSafe() for that.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteShopCustomerAddress?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written each time, in the same order as the options table and under the
        // JSON names rather than the property names. For a null optional field, whether its key
        // appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.addressId)
        writer.name("version")
        intAdapter.toJson(writer, value_.addressVersion)
        writer.name("addressType")
        remoteAddressTypeAdapter.toJson(writer, value_.addressType)
        writer.name("customerType")
        remoteCustomerTypeAdapter.toJson(writer, value_.customerType)
        writer.name("salutation")
        nullableStringAdapter.toJson(writer, value_.salutation)
        writer.name("firstName")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, value_.countryCode)
        writer.name("street")
        stringAdapter.toJson(writer, value_.street)
        writer.name("houseNumber")
        stringAdapter.toJson(writer, value_.houseNumber)
        writer.name("zip")
        stringAdapter.toJson(writer, value_.zip)
        writer.name("city")
        stringAdapter.toJson(writer, value_.city)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)
        // telephoneNumber is written under "phone", which mirrors index 13 in options; renaming
        // only one side breaks round-tripping.
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.telephoneNumber)
        writer.name("default")
        booleanAdapter.toJson(writer, value_.isDefault)
        writer.name("additionalAddressInfo")
        nullableStringAdapter.toJson(writer, value_.additionalInfo)
        writer.name("companyName")
        nullableStringAdapter.toJson(writer, value_.companyName)
        writer.name("companyInfo1")
        nullableStringAdapter.toJson(writer, value_.companyInfo)
        writer.name("commercialRegisterNumber")
        nullableStringAdapter.toJson(writer, value_.registrationNumber)
        writer.name("taxIdentificationNumber")
        nullableStringAdapter.toJson(writer, value_.taxNumber)
        writer.endObject()
    }

    /**
     * Returns "GeneratedJsonAdapter(RemoteShopCustomerAddress)"; 47 is exactly that string's
     * length, 21 + 25 + 1 characters.
     */
    override fun toString(): String = StringBuilder(47)
            .append("GeneratedJsonAdapter(")
            .append("RemoteShopCustomerAddress")
            .append(')')
            .toString()
}
