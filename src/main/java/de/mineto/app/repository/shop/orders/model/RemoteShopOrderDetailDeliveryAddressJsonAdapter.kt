/*
 * Converts a delivery address between a JSON object and RemoteShopOrderDetailDeliveryAddress
 * through Moshi's JsonAdapter contract. fromJson reads the object's keys once, in any order, into
 * local nullable variables. It builds the address only after endObject, so required fields are
 * checked at the end. toJson writes all seven keys in a fixed order with the same two string
 * adapters. The options order and the branch numbers in fromJson must stay aligned.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteShopOrderDetailDeliveryAddressJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoteShopOrderDetailDeliveryAddress>() {
    /**
     * selectName returns the position in this list, so index 0 is firstName and 6 is phoneNumber;
     * inserting a key shifts every later branch number in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName", "street",
            "city", "houseNumber", "zipCode", "phoneNumber")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "firstName")
    /**
     * Resolves the same String adapter as stringAdapter; the difference is only that callers
     * accept its null result instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "houseNumber")

    /**
     * Capacity 58 is the 21 characters of the prefix, plus the 36 of the class name, plus the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("RemoteShopOrderDetailDeliveryAddress").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteShopOrderDetailDeliveryAddress {
        var firstName: String? = null
        var lastName: String? = null
        var street: String? = null
        var city: String? = null
        var houseNumber: String? = null
        var zipCode: String? = null
        var phoneNumber: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null for a required field throws here, while an absent key
                    // is caught later by missingProperty; a repeated key overwrites the earlier
                    // value.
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
                    // houseNumber is the only optional field here: a JSON null and an absent key
                    // both leave it null without error.
                    houseNumber = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    zipCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zipCode", "zipCode", reader)
                }
                6 -> {
                    phoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNumber", "phoneNumber", reader)
                }
                -1 -> {
                    // On -1 selectName consumes no name, so the unknown name and its whole value
                    // are skipped to keep the reader positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteShopOrderDetailDeliveryAddress(
                firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
                lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
                street ?: throw Util.missingProperty("street", "street", reader),
                city ?: throw Util.missingProperty("city", "city", reader),
                houseNumber,
                zipCode ?: throw Util.missingProperty("zipCode", "zipCode", reader),
                phoneNumber ?: throw Util.missingProperty("phoneNumber", "phoneNumber", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteShopOrderDetailDeliveryAddress?) {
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
        // A null houseNumber goes through the writer's null handling, so whether the key appears
        // depends on its serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.houseNumber)
        writer.name("zipCode")
        stringAdapter.toJson(writer, value_.zipCode)
        writer.name("phoneNumber")
        stringAdapter.toJson(writer, value_.phoneNumber)
        writer.endObject()
    }
}
