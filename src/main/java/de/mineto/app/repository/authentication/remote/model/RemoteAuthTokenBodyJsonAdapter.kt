/*
 * Converts RemoteAuthTokenBody to and from a JSON object. fromJson reads the keys in any order
 * into nullable locals and skips unknown keys. It builds the result only after the closing brace,
 * so both keys must be present and non-null. toJson writes the keys back in a fixed order.
 */
package de.mineto.app.repository.authentication.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteAuthTokenBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteAuthTokenBody>() {
    /**
     * selectName returns positions in this list, so the when branches must match it: 0 is
     * refreshToken and 1 is accessToken.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("refreshToken",
        "accessToken")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "refreshToken")

    override fun fromJson(reader: JsonReader): RemoteAuthTokenBody {
        var refreshToken: String? = null
        var accessToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key is repeated, the later value overwrites the earlier one. An explicit
                // JSON null fails here at once rather than at the end.
                0 -> refreshToken = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("refreshToken", "refreshToken", reader)
                1 -> accessToken = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("accessToken", "accessToken", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and that raises a missing-property
        // error.
        return RemoteAuthTokenBody(
            refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken",
                    "refreshToken", reader),
            accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken",
                    reader)
        )
    }

    /**
     * A null value is rejected, so a caller that may pass null has to wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: RemoteAuthTokenBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.name("accessToken")
        stringAdapter.toJson(writer, value.accessToken)
        writer.endObject()
    }

    /**
     * The capacity of 41 is the exact length: 21 characters of prefix, 19 of class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("RemoteAuthTokenBody").append(')') }
}
