/*
 * Converts BasketRemote.MergeBasketRequestBody to and from a JSON object holding a single required
 * anonymousBasketId string, using Moshi's streaming reader and writer.
 */
package de.mineto.app.repository.basket.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class BasketRemote_MergeBasketRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BasketRemote.MergeBasketRequestBody>() {
    /**
     * Only one name is recognised here, so selectName yields 0 for it and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "anonymousBasketId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "anonymousBasketId")

    override fun fromJson(reader: JsonReader): BasketRemote.MergeBasketRequestBody {
        reader.beginObject()
        var anonymousBasketId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails here at once, unlike a missing name, which is caught only
                    // after the object is closed.
                    anonymousBasketId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("anonymousBasketId",
                        "anonymousBasketId", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} leaves anonymousBasketId null and fails with a missing-property
        // error, while extra names are skipped rather than rejected.
        return BasketRemote.MergeBasketRequestBody(
            anonymousBasketId = anonymousBasketId ?: throw Util.missingProperty("anonymousBasketId",
                    "anonymousBasketId", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: BasketRemote.MergeBasketRequestBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("anonymousBasketId")
        stringAdapter.toJson(writer, value.anonymousBasketId)
        writer.endObject()
    }

    /**
     * The 21-character prefix, the 35-character qualified name and the closing parenthesis give 57
     * characters, matching the capacity exactly.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("BasketRemote.MergeBasketRequestBody").append(')')
    }
}
