/*
 * Converts between JSON objects and RemoteOrderDetailsResponse.Address using Moshi. fromJson reads
 * the object once and matches each name against options. It decodes each value with one of two
 * String adapters and builds the Address only after the whole object has been read. Six strings
 * are required and phoneNumber is optional. toJson writes all seven keys back in a fixed order.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Adapter for Moshi
 */
class RemoteOrderDetailsResponse_AddressJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteOrderDetailsResponse.Address>() {

    /**
     * Each name's position here is the case number in fromJson's when, so adding or reordering a
     * name must be matched there; for example "city" is index 5.
     */
    private val options = JsonReader.Options.of(
        "firstName",
        "lastName",
        "street",
        "houseNumber",
        "zipCode",
        "city",
        "phoneNumber"
    )

    /**
     * This one adapter serves all six required fields; the trailing "firstName" is only the name
     * passed to Moshi with the request.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "firstName"
    )

    /**
     * Used only for phoneNumber, so an explicit JSON null is accepted for that key.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "phoneNumber"
    )

    /**
     * Deserialize from [reader]
     */
    override fun fromJson(reader: JsonReader): RemoteOrderDetailsResponse.Address {
        // Locals start as null so that absent keys can be detected after the loop; if a key
        // repeats, the later value overwrites the earlier one.
        var firstName: String? = null
        var lastName: String? = null
        var street: String? = null
        var houseNumber: String? = null
        var zipcode: String? = null
        var city: String? = null
        var phoneNumber: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required field fails at once through Util.unexpectedNull,
                // before the rest of the object is read.
                0 -> firstName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("firstName", "firstName", reader)
                1 -> lastName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lastName", "lastName", reader)
                2 -> street =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("street", "street", reader)
                3 -> houseNumber = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("houseNumber", "houseNumber", reader)
                4 -> zipcode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("zipCode", "zipCode", reader)
                5 -> city = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("city", "city", reader)
                // No null check: an explicit null and an absent key both leave phoneNumber null.
                6 -> phoneNumber = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the unknown value, so the next selectName starts at the
                    // following name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Arguments are positional and must follow the Address constructor's order. A required key
        // that never appeared throws Util.missingProperty here; for example, an object without
        // "city" fails even when every other key is valid.
        return RemoteOrderDetailsResponse.Address(
            firstName
                ?: throw Util.missingProperty("firstName", "firstName", reader),
            lastName
                ?: throw Util.missingProperty("lastName", "lastName", reader),
            street
                ?: throw Util.missingProperty("street", "street", reader),
            houseNumber
                ?: throw Util.missingProperty("houseNumber", "houseNumber", reader),
            zipcode
                ?: throw Util.missingProperty("zipCode", "zipCode", reader),
            city
                ?: throw Util.missingProperty("city", "city", reader),
            phoneNumber
        )
    }

    /**
     * Serialize [value_] to [writer]
     */
    override fun toJson(writer: JsonWriter, value_: RemoteOrderDetailsResponse.Address?) {
        // A null Address is rejected here instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstName")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("street")
        stringAdapter.toJson(writer, value_.street)
        writer.name("houseNumber")
        stringAdapter.toJson(writer, value_.houseNumber)
        writer.name("zipCode")
        stringAdapter.toJson(writer, value_.zipCode)
        writer.name("city")
        stringAdapter.toJson(writer, value_.city)
        writer.name("phoneNumber")
        // phoneNumber may be null, and whether the key is then emitted depends on the writer's
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.phoneNumber)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RemoteOrderDetailsResponse.Address)"
    }
}
