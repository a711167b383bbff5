/*
 * Converts RemoteUser to and from JSON in one reader pass over the object's keys, keeping each
 * value in a nullable local until the closing brace. The six non-null fields share one String
 * adapter, while salutation uses a separate nullable one, so explicit nulls are rejected only for
 * the required six. After the pass, any required field still null means its key was absent, and
 * construction fails. Writing puts the seven names in declaration order.
 */
package de.mineto.app.repository.user.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class RemoteUserJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteUser>() {
    /**
     * Positions in this list are the indices matched in fromJson, from 0 for id to 6 for
     * salutation; adding a field means extending both together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "customerNumber",
            "firstName", "lastName", "loginName", "type", "salutation")
    /**
     * Although it is looked up with the name "id", this adapter serves all six required String
     * fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "salutation")

    override fun fromJson(reader: JsonReader): RemoteUser {
        var id: String? = null
        var customerNumber: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var loginName: String? = null
        var type: String? = null
        var salutation: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id",
                        reader)
                1 -> customerNumber = stringAdapter.fromJson(reader) ?: throw unexpectedNull("customerNumber",
                        "customerNumber", reader)
                2 -> firstName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("firstName",
                        "firstName", reader)
                3 -> lastName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("lastName",
                        "lastName", reader)
                4 -> loginName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("loginName",
                        "loginName", reader)
                // Each required field throws JsonDataException on an explicit null, so {"type":
                // null} fails at this step with the reader's path.
                5 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
                        reader)
                // salutation may be null or absent; either way it stays null in the result.
                6 -> salutation = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing checks run in constructor argument order, so an object lacking both id and type
        // reports id.
        return RemoteUser(
            id = id ?: throw missingProperty("id", "id", reader),
            customerNumber = customerNumber ?: throw missingProperty("customerNumber",
                "customerNumber", reader),
            firstName = firstName ?: throw missingProperty("firstName", "firstName", reader),
            lastName = lastName ?: throw missingProperty("lastName", "lastName", reader),
            loginName = loginName ?: throw missingProperty("loginName", "loginName", reader),
            type = type ?: throw missingProperty("type", "type", reader),
            salutation = salutation
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteUser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("customerNumber")
        stringAdapter.toJson(writer, value_.customerNumber)
        writer.name("firstName")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("loginName")
        stringAdapter.toJson(writer, value_.loginName)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("salutation")
        nullableStringAdapter.toJson(writer, value_.salutation)
        writer.endObject()
    }

    /**
     * 32 is the length of "GeneratedJsonAdapter(RemoteUser)".
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("RemoteUser").append(')')
    }
}
