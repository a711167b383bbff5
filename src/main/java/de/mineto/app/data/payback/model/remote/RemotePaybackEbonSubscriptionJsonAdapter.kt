/*
 * Converts RemotePaybackEbonSubscription to and from a JSON object holding one required boolean,
 * optIn. fromJson loops over the object's keys, uses the boolean adapter only for optIn and skips
 * the rest. toJson writes optIn back as the only field.
 */
package de.mineto.app.data.payback.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class RemotePaybackEbonSubscriptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemotePaybackEbonSubscription>() {
    private val options: JsonReader.Options = JsonReader.Options.of("optIn")

    /**
     * Boolean::class.javaPrimitiveType is never null for Boolean, so the !! cannot fail here.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "optIn")

    override fun fromJson(reader: JsonReader): RemotePaybackEbonSubscription {
        var optIn: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    optIn = booleanAdapter.fromJson(reader)
                    if (optIn == null) {
                        throw Util.unexpectedNull("optIn", "optIn", reader)
                    }
                }
                -1 -> {
                    // Both the unmatched name and its value must be consumed before the next
                    // hasNext check.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {"optIn": false} yields false, but {} ends here because the property has no default
        // value.
        if (optIn == null) {
            throw Util.missingProperty("optIn", "optIn", reader)
        }
        return RemotePaybackEbonSubscription(optIn)
    }

    override fun toJson(writer: JsonWriter, value_: RemotePaybackEbonSubscription?) {
        // To write null, callers wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("optIn")
        booleanAdapter.toJson(writer, value_.optIn)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(RemotePaybackEbonSubscription)"
}
