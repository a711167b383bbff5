/*
 * Converts RemoteAuthTokenResponse to and from a JSON object with the keys accessToken,
 * refreshToken and expiresIn. fromJson scans the keys in any order and stores each one in a
 * nullable local. It skips unknown keys and rejects explicit nulls as soon as it reads them. After
 * the object closes, it reports any key that never appeared before it constructs the response.
 * toJson writes the three keys in a fixed order.
 */
package de.mineto.app.repository.authentication.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteAuthTokenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteAuthTokenResponse>() {
    /**
     * The positions here are what selectName returns: 0 is accessToken, 1 is refreshToken and 2 is
     * expiresIn. Reordering this list means reordering the branches as well.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accessToken",
        "refreshToken", "expiresIn")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "accessToken")
    /**
     * expiresIn is read through the primitive long adapter, so the JSON value has to be a whole
     * number that fits in a Long.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "expiresIn")

    override fun fromJson(reader: JsonReader): RemoteAuthTokenResponse {
        var accessToken: String? = null
        var refreshToken: String? = null
        var expiresIn: Long? = null
        reader.beginObject()
        // Each pass consumes one name and its value, and the loop ends at the object's closing
        // brace.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> accessToken = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("accessToken", "accessToken", reader)
                1 -> refreshToken = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("refreshToken", "refreshToken", reader)
                // For repeated keys the last value wins, because each branch simply reassigns its
                // local.
                2 -> expiresIn = longAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("expiresIn", "expiresIn", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only here, after the whole object has been read.
        return RemoteAuthTokenResponse(
            accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken",
                    reader),
            refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken",
                    "refreshToken", reader),
            expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expiresIn", reader)
        )
    }

    /**
     * A null value throws, so any nullable use has to go through nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: RemoteAuthTokenResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accessToken")
        stringAdapter.toJson(writer, value.accessToken)
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.name("expiresIn")
        longAdapter.toJson(writer, value.expiresIn)
        writer.endObject()
    }

    /**
     * The capacity of 45 is 21 prefix characters, 23 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("RemoteAuthTokenResponse").append(')') }
}
