/*
 * Maps an object holding one paybackNumber string to and from JSON. fromJson accepts the key in
 * any position among other keys and rejects a null or absent value. toJson emits only that key.
 */
package de.mineto.app.repository.payback.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteUpdatePaybackNumberJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteUpdatePaybackNumber>() {

    private val options = JsonReader.Options.of("paybackNumber")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "paybackNumber")

    override fun fromJson(reader: JsonReader): RemoteUpdatePaybackNumber {
        var paybackNumber: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The number stays a string, so its characters, including any leading zeros, pass
                // through unchanged.
                0 -> paybackNumber = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "paybackNumber", "paybackNumber", reader
                    )
                -1 -> {
                    // Other keys are consumed whole, nested objects included, so the reader stays
                    // aligned for the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"paybackNumber":null} the earlier check throws first. For {"foo":1} this check
        // throws because the property is missing.
        return RemoteUpdatePaybackNumber(
            paybackNumber = paybackNumber
                ?: throw Util.missingProperty(
                    "paybackNumber",
                    "paybackNumber",
                    reader
                )
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteUpdatePaybackNumber?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paybackNumber")
        stringAdapter.toJson(writer, value_.paybackNumber)
        writer.endObject()
    }

    override fun toString(): String {
        // 47 = 21 for the prefix + 25 for the type name + 1 for the closing parenthesis.
        return buildString(47) {
            append("GeneratedJsonAdapter(")
            append("RemoteUpdatePaybackNumber")
            append(')')
        }
    }
}
