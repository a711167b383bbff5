/*
 * Converts the body of a basket merge request, a JSON object holding a single required
 * anonymousBasketId string, in both directions. Other keys are skipped, and a null or missing id
 * ends in an exception rather than an object.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MergeBasketRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<MergeBasketRequestBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("anonymousBasketId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "anonymousBasketId")

    /**
     * The capacity of 44 is the exact result length: 21 characters of prefix, 22 of name and 1
     * bracket.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(")
        append("MergeBasketRequestBody")
        append(')')
    }

    override fun fromJson(reader: JsonReader): MergeBasketRequestBody {
        var anonymousBasketId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // On -1 the unmatched name is still pending, so it is consumed before its
                    // value is skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                // If the key appears more than once, the last value is kept.
                0 -> anonymousBasketId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("anonymousBasketId", "anonymousBasketId", reader)
            }
        }

        reader.endObject()

        return MergeBasketRequestBody(
            anonymousBasketId = anonymousBasketId ?: throw Util.missingProperty("anonymousBasketId", "anonymousBasketId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MergeBasketRequestBody?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("anonymousBasketId")
        stringAdapter.toJson(writer, value.anonymousBasketId)
        writer.endObject()
    }
}
