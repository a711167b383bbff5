/*
 * Converts checkout addresses between JSON objects and RemoteCheckoutAddress using Moshi. fromJson
 * scans the object key by key, matches each name to an index in options, and keeps every value in
 * a nullable local. Once the object is closed it builds the address, throwing if a required key
 * never appeared. toJson writes all nineteen fields back in one fixed order. Three delegate
 * adapters taken from the Moshi instance do the value work: one for required strings, one for
 * nullable strings and one for nullable floats.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [RemoteCheckoutAddress].
 */
internal class RemoteCheckoutAddressJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteCheckoutAddress>() {

    /**
     * The position of a name in this list is the index selectName returns, so it must stay in step
     * with the when branches in fromJson; for example "zip" sits at index 9 and is read by branch
     * 9. A new key needs a branch with the matching index.
     */
    private val options = JsonReader.Options.of(
        "id",
        "version",
        "salutation",
        "firstName",
        "lastName",
        "street",
        "houseNumber",
        "city",
        "state",
        "zip",
        "latitude",
        "longitude",
        "additionalAddressInfo",
        "phone",
        "countryCode",
        "companyName",
        "companyInfo1",
        "commercialRegisterNumber",
        "taxIdentificationNumber"
    )

    /**
     * The "id" argument labels the lookup, yet this same adapter reads and writes every required
     * string field, not just id.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "salutation")
    /**
     * javaObjectType requests the boxed java.lang.Float, so a JSON null can come back as Kotlin
     * null; a primitive float type has no null.
     */
    private val nullableFloatAdapter =
        moshi.adapter<Float?>(Float::class.javaObjectType, emptySet(), "latitude")

    /**
     * A null local means the key has not been seen yet. Input key order does not matter, and if a
     * key repeats the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): RemoteCheckoutAddress {
        var id: String? = null
        var version: String? = null
        var salutation: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var street: String? = null
        var houseNumber: String? = null
        var city: String? = null
        var state: String? = null
        var zip: String? = null
        var latitude: Float? = null
        var longitude: Float? = null
        var additionalAddressInfo: String? = null
        var phone: String? = null
        var countryCode: String? = null
        var companyName: String? = null
        var companyInfo1: String? = null
        var commercialRegisterNumber: String? = null
        var taxIdentificationNumber: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails at once through unexpectedNull.
                // Nullable fields such as salutation simply keep the null.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> version = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("version", "version", reader)
                2 -> salutation = nullableStringAdapter.fromJson(reader)
                3 -> firstName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("firstName", "firstName", reader)
                4 -> lastName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lastName", "lastName", reader)
                5 -> street = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("street", "street", reader)
                6 -> houseNumber = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("houseNumber", "houseNumber", reader)
                7 -> city = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("city", "city", reader)
                8 -> state = nullableStringAdapter.fromJson(reader)
                9 -> zip = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("zip", "zip", reader)
                10 -> latitude = nullableFloatAdapter.fromJson(reader)
                11 -> longitude = nullableFloatAdapter.fromJson(reader)
                12 -> additionalAddressInfo = nullableStringAdapter.fromJson(reader)
                13 -> phone = nullableStringAdapter.fromJson(reader)
                14 -> countryCode = nullableStringAdapter.fromJson(reader)
                15 -> companyName = nullableStringAdapter.fromJson(reader)
                16 -> companyInfo1 = nullableStringAdapter.fromJson(reader)
                17 -> commercialRegisterNumber = nullableStringAdapter.fromJson(reader)
                18 -> taxIdentificationNumber = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returned -1 without consuming the name, so both the name and its
                    // value must be skipped before the loop can move on. Unknown keys are
                    // therefore ignored rather than treated as errors.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only keys that never appeared reach missingProperty. For example, a payload with every
        // field except "zip" fails here with an error naming zip, while absent nullable fields
        // such as latitude just stay null.
        return RemoteCheckoutAddress(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            version = version ?: throw Util.missingProperty("version", "version", reader),
            salutation = salutation,
            firstName = firstName ?: throw Util.missingProperty(
                "firstName",
                "firstName",
                reader
            ),
            lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
            street = street ?: throw Util.missingProperty("street", "street", reader),
            houseNumber = houseNumber
                ?: throw Util.missingProperty("houseNumber", "houseNumber", reader),
            city = city ?: throw Util.missingProperty("city", "city", reader),
            state = state,
            zip = zip ?: throw Util.missingProperty("zip", "zip", reader),
            latitude = latitude,
            longitude = longitude,
            additionalAddressInfo = additionalAddressInfo,
            phone = phone,
            countryCode = countryCode,
            companyName = companyName,
            companyInfo1 = companyInfo1,
            commercialRegisterNumber = commercialRegisterNumber,
            taxIdentificationNumber = taxIdentificationNumber
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteCheckoutAddress?) {
        if (value_ == null) {
            // A null value is rejected here; callers that need null support wrap this adapter with
            // nullSafe(), which deals with null before this method runs.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null nullable fields are passed to their adapters as well. Moshi writes them as JSON
        // null only when the writer serializes nulls; otherwise the name is dropped along with the
        // value.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.name("salutation")
        nullableStringAdapter.toJson(writer, value_.salutation)
        writer.name("firstName")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("street")
        stringAdapter.toJson(writer, value_.street)
        writer.name("houseNumber")
        stringAdapter.toJson(writer, value_.houseNumber)
        writer.name("city")
        stringAdapter.toJson(writer, value_.city)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)
        writer.name("zip")
        stringAdapter.toJson(writer, value_.zip)
        writer.name("latitude")
        nullableFloatAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableFloatAdapter.toJson(writer, value_.longitude)
        writer.name("additionalAddressInfo")
        nullableStringAdapter.toJson(writer, value_.additionalAddressInfo)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, value_.countryCode)
        writer.name("companyName")
        nullableStringAdapter.toJson(writer, value_.companyName)
        writer.name("companyInfo1")
        nullableStringAdapter.toJson(writer, value_.companyInfo1)
        writer.name("commercialRegisterNumber")
        nullableStringAdapter.toJson(writer, value_.commercialRegisterNumber)
        writer.name("taxIdentificationNumber")
        nullableStringAdapter.toJson(writer, value_.taxIdentificationNumber)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 43 is the exact result length: 21 characters for "GeneratedJsonAdapter(",
        // 21 for "RemoteCheckoutAddress" and 1 for ")".
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("RemoteCheckoutAddress").append(')')
        }
    }
}
