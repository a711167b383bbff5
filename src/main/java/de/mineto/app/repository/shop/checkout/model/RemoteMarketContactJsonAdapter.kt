/*
 * Converts RemoteMarketContact to and from JSON with Moshi. fromJson reads keys in any order into
 * nullable locals and builds the contact only after endObject, once street, zipCode and city are
 * known to be present. One nullable and one non-null string adapter are each shared by several
 * fields, and toJson writes the five keys in a fixed order.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteMarketContactJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMarketContact>() {
    /**
     * selectName returns a key's position in this list, so the branch numbers 0 to 4 in fromJson
     * must follow this exact order.
     */
    private val options = JsonReader.Options.of("name",
            "street",
            "houseNumber",
            "zipCode",
            "city")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java,
            emptySet(), "name")

    private val stringAdapter = moshi.adapter<String>(String::class.java,
            emptySet(), "street")

    override fun toString(): String = "GeneratedJsonAdapter(RemoteMarketContact)"

    override fun fromJson(reader: JsonReader): RemoteMarketContact {
        var name: String? = null
        var street: String? = null
        var houseNumber: String? = null
        var zipCode: String? = null
        var city: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key yields -1 with its name still unread, so skipName and skipValue drop
            // both the name and its value; a repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> street = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("street", "street", reader)
                2 -> houseNumber = nullableStringAdapter.fromJson(reader)
                3 -> zipCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("zipCode", "zipCode", reader)
                4 -> city = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("city", "city", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"street":"Main","city":"X"} ends the loop with zipCode still null and fails
        // here with missingProperty, whereas "zipCode":null would already have failed in the loop
        // via unexpectedNull.
        return RemoteMarketContact(
                name = name,
                street = street ?: throw Util.missingProperty("street", "street", reader),
                houseNumber = houseNumber,
                zipCode = zipCode ?: throw Util.missingProperty("zipCode", "zipCode", reader),
                city = city ?: throw Util.missingProperty("city", "city", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteMarketContact?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        // A null name still passes through writer.name; with serializeNulls off on the JsonWriter,
        // the pending key is dropped instead of being written as null.
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("street")
        stringAdapter.toJson(writer, value.street)
        writer.name("houseNumber")
        nullableStringAdapter.toJson(writer, value.houseNumber)
        writer.name("zipCode")
        stringAdapter.toJson(writer, value.zipCode)
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.endObject()
    }
}
