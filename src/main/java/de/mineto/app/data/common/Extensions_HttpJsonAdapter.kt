/*
 * Reads and writes Extensions.Http as a JSON object with the keys "message", "path",
 * "responseBody" and "statusCode", passing each value to a Moshi adapter looked up once in the
 * constructor. fromJson first gathers the values into nullable locals and builds the object only
 * after the closing brace, so the keys may arrive in any order. message, path and statusCode must
 * be present and non-null, while responseBody may be missing or null.
 */
package de.mineto.app.data.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class Extensions_HttpJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Extensions.Http>() {
    /**
     * The order matters because selectName returns these indices and the when branches 0 to 3 rely
     * on them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message",
            "path", "responseBody", "statusCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "message")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "path")

    /**
     * The adapter for Any reads whatever JSON the body holds into generic values such as maps,
     * lists, strings, doubles and booleans.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
            "responseBody")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "statusCode")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("Extensions.Http").append(')')
    }

    override fun fromJson(reader: JsonReader): Extensions.Http {
        var message: String? = null
        var path: List<String>? = null
        var responseBody: Any? = null
        var statusCode: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "message", reader)
                1 -> path = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path",
                        "path", reader)
                // There is no null check here, so an explicit null and a missing key both leave
                // responseBody null.
                2 -> responseBody = nullableAnyAdapter.fromJson(reader)
                3 -> statusCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusCode",
                        "statusCode", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader on the next key,
                    // however large the unknown value is.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Extensions.Http(
            message = message ?: throw Util.missingProperty("message", "message", reader),
            path = path ?: throw Util.missingProperty("path", "path", reader),
            responseBody = responseBody,
            statusCode = statusCode ?: throw Util.missingProperty("statusCode", "statusCode", reader)
        )
    }

    /**
     * Writes the four keys in a fixed order, whatever order they were read in, and rejects a null
     * Http instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Extensions.Http?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("path")
        listOfStringAdapter.toJson(writer, value_.path)
        writer.name("responseBody")
        nullableAnyAdapter.toJson(writer, value_.responseBody)
        writer.name("statusCode")
        intAdapter.toJson(writer, value_.statusCode)
        writer.endObject()
    }
}
