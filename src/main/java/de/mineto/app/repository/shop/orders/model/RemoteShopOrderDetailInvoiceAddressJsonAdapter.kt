/*
 * Reads and writes RemoteShopOrderDetailInvoiceAddress as a JSON object with Moshi. fromJson
 * collects keys in any order into local nullable variables and skips unknown ones. Only after
 * endObject does it require that firstName, lastName, street and city were present. Unlike the
 * delivery address there is no phoneNumber, and zipCode is optional like houseNumber. toJson
 * always emits the six keys in options order.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteShopOrderDetailInvoiceAddressJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoteShopOrderDetailInvoiceAddress>() {
    /**
     * Branch numbers in fromJson are positions in this list, so 5 is zipCode; the list and the
     * branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName", "street",
            "city", "houseNumber", "zipCode")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "firstName")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "houseNumber")

    /**
     * 57 is 21 characters for the prefix, 35 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("RemoteShopOrderDetailInvoiceAddress").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteShopOrderDetailInvoiceAddress {
        var firstName: String? = null
        var lastName: String? = null
        var street: String? = null
        var city: String? = null
        var houseNumber: String? = null
        var zipCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // JSON null on a required key throws unexpectedNull at once; a missing key
                    // reaches missingProperty at construction. If a key repeats, the last value is
                    // kept.
                    firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "firstName", reader)
                }
                1 -> {
                    lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "lastName", reader)
                }
                2 -> {
                    street = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("street", "street", reader)
                }
                3 -> {
                    city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city", reader)
                }
                4 -> {
                    houseNumber = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    // zipCode is nullable here, so a JSON null or an absent key both yield null
                    // without error.
                    zipCode = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value,
                    // including any nested object or array, must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteShopOrderDetailInvoiceAddress(
                firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
                lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
                street ?: throw Util.missingProperty("street", "street", reader),
                city ?: throw Util.missingProperty("city", "city", reader),
                houseNumber,
                zipCode
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteShopOrderDetailInvoiceAddress?) {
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
        writer.name("city")
        stringAdapter.toJson(writer, value_.city)
        writer.name("houseNumber")
        nullableStringAdapter.toJson(writer, value_.houseNumber)
        writer.name("zipCode")
        // A null zipCode or houseNumber goes through the writer's null handling, and its
        // serializeNulls setting decides whether the key is kept.
        nullableStringAdapter.toJson(writer, value_.zipCode)
        writer.endObject()
    }
}
