/*
 * Reads and writes the optIn request body as a JSON object with one boolean key. fromJson scans
 * every key, keeps the optIn value, skips all others, and then requires that optIn was seen.
 * toJson always writes that one key.
 */
package de.mineto.app.repository.payback.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemotePaybackAccountEwe16BodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemotePaybackAccountEwe16Body>() {

    private val options = JsonReader.Options.of("optIn")

    /**
     * Requested as the primitive boolean type, which matches the non-null optIn property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "optIn")

    override fun fromJson(reader: JsonReader): RemotePaybackAccountEwe16Body {
        var optIn: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A later optIn key replaces an earlier one. A null result throws instead of being
                // stored.
                0 -> optIn =
                    booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("optIn", "optIn", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without optIn, such as {}, throws here instead of defaulting to false.
        return RemotePaybackAccountEwe16Body(
            optIn = optIn ?: throw Util.missingProperty("optIn", "optIn", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemotePaybackAccountEwe16Body?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("optIn")
        booleanAdapter.toJson(writer, value_.optIn)
        writer.endObject()
    }

    override fun toString(): String {
        // 51 = 21 for the prefix + 29 for the type name + 1 for the closing parenthesis.
        return buildString(51) {
            append("GeneratedJsonAdapter(")
            append("RemotePaybackAccountEwe16Body")
            append(')')
        }
    }
}
