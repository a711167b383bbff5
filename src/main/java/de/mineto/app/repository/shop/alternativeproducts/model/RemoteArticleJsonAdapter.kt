/*
 * Converts RemoteArticle to and from a JSON object whose single required key "id" holds a string,
 * using Moshi's String adapter for the value. Unknown keys are skipped, a repeated id keeps the
 * last one read, and an absent or null id throws rather than yielding an article.
 */
package de.mineto.app.repository.shop.alternativeproducts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteArticleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteArticle>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    override fun toJson(writer: JsonWriter, value_: RemoteArticle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): RemoteArticle {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws immediately; an absent key is caught later, in the
                // constructor call.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteArticle(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    /**
     * 35 is the label's exact length: 21 prefix characters, 13 for the type name, one parenthesis.
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("RemoteArticle")
                .append(')')
        }
}
