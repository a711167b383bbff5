/*
 * Converts DefaultExtensions.Http to and from a JSON object with the keys "message", "path" and
 * "statusCode". Each key is read and written through its own adapter, resolved from Moshi at
 * construction. fromJson accepts the keys in any order, collects them into nullable locals, skips
 * unknown keys and builds the object only after the closing brace. toJson always writes the three
 * keys in that fixed order.
 */
package de.mineto.app.data.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import de.mineto.app.data.common.DefaultExtensions.Http
import java.io.IOException

public class DefaultExtensions_HttpJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<`Http`>() {
    /**
     * These indices match the when branches: 0 is message, 1 is path and 2 is statusCode;
     * selectName gives -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "path", "statusCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "message")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "path")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "statusCode")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): `Http`? {
        var message: String? = null
        var path: List<String>? = null
        var statusCode: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null for any of the three keys throws at once via unexpectedNull,
            // while a key that never appears is caught below via missingProperty. For the input
            // {"path":[],"statusCode":404}, the loop finishes with message still null, so
            // construction throws missingProperty for message.
            when (reader.selectName(options)) {
                0 -> message = stringAdapter.fromJson(reader) ?: throw unexpectedNull("message", "message", reader)
                1 -> path = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("path", "path", reader)
                2 -> statusCode = intAdapter.fromJson(reader) ?: throw unexpectedNull("statusCode", "statusCode", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return `Http`(
            message = message ?: throw missingProperty("message", "message", reader),
            path = path ?: throw missingProperty("path", "path", reader),
            statusCode = statusCode ?: throw missingProperty("statusCode", "statusCode", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: `Http`?) {
        // Null is rejected here rather than written as JSON null, so any caller that needs
        // nullable output must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("path")
        listOfStringAdapter.toJson(writer, value_.path)
        writer.name("statusCode")
        intAdapter.toJson(writer, value_.statusCode)
        writer.endObject()
    }

    /**
     * The capacity of 44 equals 21 + 22 + 1, the lengths of the three appended pieces.
     */
    public override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(")
        append("DefaultExtensions.Http")
        append(')')
    }
}
