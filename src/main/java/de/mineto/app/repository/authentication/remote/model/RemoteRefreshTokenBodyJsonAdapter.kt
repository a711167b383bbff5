/*
 * Converts RemoteRefreshTokenBody to and from a JSON object with one required string key,
 * refreshToken. fromJson skips any other keys and rejects an explicit null right away. It reports
 * a missing key only after the object ends. toJson writes the single key.
 */
package de.mineto.app.repository.authentication.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteRefreshTokenBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteRefreshTokenBody>() {
    /**
     * With only one name, selectName returns 0 for refreshToken and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("refreshToken")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "refreshToken")

    override fun fromJson(reader: JsonReader): RemoteRefreshTokenBody {
        var refreshToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If refreshToken appears more than once, the last occurrence is kept.
                0 -> refreshToken = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("refreshToken", "refreshToken", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the unknown key's full value, so nested structures do not
                    // break the loop.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If refreshToken never appeared, the object fails here with a missing-property error.
        return RemoteRefreshTokenBody(
            refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken",
                    "refreshToken", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteRefreshTokenBody?) {
        // Null is rejected rather than written, and nullSafe() is what handles nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.endObject()
    }

    /**
     * 44 is the exact length: 21 prefix characters, 22 for the class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("RemoteRefreshTokenBody").append(')') }
}
