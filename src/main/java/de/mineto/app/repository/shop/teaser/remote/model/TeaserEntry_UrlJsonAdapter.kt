/*
 * Reads and writes TeaserEntry.Url, whose single property value travels under the JSON key "href".
 * On read the key is required and must not be null, and unknown keys are skipped; writing emits
 * only "href".
 */
package de.mineto.app.repository.shop.teaser.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TeaserEntry_UrlJsonAdapter(moshi: Moshi) : JsonAdapter<TeaserEntry.Url>() {
    /**
     * "href" is the only recognised key, so an object that carries the link under "value" has that
     * key skipped and then fails as missing.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("href")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "value")

    /**
     * The capacity 37 is 21 prefix characters, plus 15 for "TeaserEntry.Url", plus 1 closing
     * parenthesis.
     */
    override fun toString(): String =
        buildString(37) { append("GeneratedJsonAdapter(").append("TeaserEntry.Url").append(')') }

    override fun fromJson(reader: JsonReader): TeaserEntry.Url {
        var value_: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    value_ = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("value__", "href", reader)
                }
                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A null local here means "href" never appeared; the error reports both the property name
        // and the JSON key.
        return TeaserEntry.Url(
            value = value_ ?: throw Util.missingProperty("value__", "href", reader)
        )
    }

    /**
     * The parameter value_ is the Url being written; its value property is what goes out under
     * "href".
     */
    override fun toJson(writer: JsonWriter, value_: TeaserEntry.Url?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("href")
        stringAdapter.toJson(writer, value_.value)

        writer.endObject()
    }
}
