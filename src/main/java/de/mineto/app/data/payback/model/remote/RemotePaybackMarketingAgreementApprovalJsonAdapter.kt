/*
 * Converts RemotePaybackMarketingAgreementApproval to and from JSON in the same way as the eBon
 * subscription adapter, with a single required boolean key, optIn. fromJson accepts keys in any
 * order, reads optIn through the boolean adapter and discards all others. toJson emits just optIn.
 */
package de.mineto.app.data.payback.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class RemotePaybackMarketingAgreementApprovalJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemotePaybackMarketingAgreementApproval>() {
    /**
     * One option, so selectName yields only 0 for optIn or -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("optIn")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "optIn")

    override fun fromJson(reader: JsonReader): RemotePaybackMarketingAgreementApproval {
        var optIn: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If optIn appears twice, the later value overwrites the earlier one.
                    optIn = booleanAdapter.fromJson(reader)
                    if (optIn == null) {
                        throw Util.unexpectedNull("optIn", "optIn", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence of optIn, for example in {"other": 1}, fails here rather than defaulting to
        // false.
        if (optIn == null) {
            throw Util.missingProperty("optIn", "optIn", reader)
        }
        return RemotePaybackMarketingAgreementApproval(optIn)
    }

    override fun toJson(writer: JsonWriter, value_: RemotePaybackMarketingAgreementApproval?) {
        // Passing null throws; nullSafe() wrapping is required for nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("optIn")
        booleanAdapter.toJson(writer, value_.optIn)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(RemotePaybackMarketingAgreementApproval)"
}
