/*
 * Reads and writes a RemotePaybackBindingUrl as a JSON object with one required string, url.
 * fromJson matches each key against the prebuilt options, hands the url value to the string
 * adapter and skips every other key. toJson writes that single field back.
 */
package de.mineto.app.data.payback.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util
import de.mineto.app.repository.payback.remote.model.RemotePaybackBindingUrl

class RemotePaybackBindingUrlJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemotePaybackBindingUrl>() {
    /**
     * selectName returns 0 for url and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): RemotePaybackBindingUrl {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = stringAdapter.fromJson(reader)
                    // A JSON null is rejected here, so {"url": null} gives a different error from
                    // a missing key.
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                }
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields do not break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input {}, url stays null and parsing fails.
        if (url == null) {
            throw Util.missingProperty("url", "url", reader)
        }
        return RemotePaybackBindingUrl(url)
    }

    override fun toJson(writer: JsonWriter, value_: RemotePaybackBindingUrl?) {
        // Callers needing nullable output must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(RemotePaybackBindingUrl)"
}
