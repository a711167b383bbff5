/*
 * Converts a JSON object to and from RemoteMarketContact using Moshi's streaming reader and
 * writer. fromJson matches each key against the options table and keeps its value in a local
 * variable. It skips keys it does not know, and builds the contact only after the object is
 * closed. It fails if city, name, state, street or zipCode is absent. toJson writes all nine keys
 * back in a fixed order, and both directions share the same two string adapters taken from the
 * Moshi instance passed in.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteMarketContactJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteMarketContact>() {

    /**
     * The position of each name here is the number selectName returns, so the when branches in
     * fromJson depend on this order; for example "houseNumber" is index 3 and is handled by branch
     * 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("city", "email",
        "fax", "houseNumber", "name", "phone", "state",
        "street", "zipCode")

    /**
     * Serves the five required fields; it yields null for a JSON null, which fromJson turns into
     * an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "city")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "email")

    /**
     * 41 is the exact length of "GeneratedJsonAdapter(RemoteMarketContact)": 21 for the prefix, 19
     * for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RemoteMarketContact").append(')') }

    override fun fromJson(reader: JsonReader): RemoteMarketContact {
        reader.beginObject()
        var city: String? = null
        var email: String? = null
        var fax: String? = null
        var houseNumber: String? = null
        var name: String? = null
        var phone: String? = null
        var state: String? = null
        var street: String? = null
        var zipCode: String? = null
        // If a key appears twice, the last value wins, because each branch simply overwrites its
        // local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required field fails here at once, while a key
                    // that never appears is caught only after the loop.
                    city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city",
                        reader)
                }

                1 -> {
                    email = nullableStringAdapter.fromJson(reader)
                }

                2 -> {
                    fax = nullableStringAdapter.fromJson(reader)
                }

                3 -> houseNumber = nullableStringAdapter.fromJson(reader)
                4 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                }

                5 -> phone = nullableStringAdapter.fromJson(reader)
                6 -> {
                    state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state",
                        "state", reader)
                }

                7 -> {
                    street = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("street",
                        "street", reader)
                }

                8 -> {
                    zipCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zipCode",
                        "zipCode", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName returns -1 for a name not in options without consuming it, so
                    // skipName must run before skipValue discards the value, whatever its type.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Optional fields stay null when absent or null in the JSON; each required field that is
        // still null throws missingProperty naming that field.
        return RemoteMarketContact(
            city = city ?: throw Util.missingProperty("city", "city", reader),
            email = email,
            fax = fax,
            houseNumber = houseNumber,
            name = name ?: throw Util.missingProperty("name", "name", reader),
            phone = phone,
            state = state ?: throw Util.missingProperty("state", "state", reader),
            street = street ?: throw Util.missingProperty("street", "street", reader),
            zipCode = zipCode ?: throw Util.missingProperty("zipCode", "zipCode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteMarketContact?) {
        // This adapter refuses a null root value itself; a nullSafe wrapper handles null before
        // this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null optional values go to the writer as JSON null; whether their keys then appear
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("city")
        stringAdapter.toJson(writer, value_.city)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("fax")
        nullableStringAdapter.toJson(writer, value_.fax)
        writer.name("houseNumber")
        nullableStringAdapter.toJson(writer, value_.houseNumber)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.name("street")
        stringAdapter.toJson(writer, value_.street)
        writer.name("zipCode")
        stringAdapter.toJson(writer, value_.zipCode)
        writer.endObject()
    }
}
