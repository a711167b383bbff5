/*
 * Reads and writes DefaultExtensions as a JSON object with a single "http" key. The list itself is
 * handed to an adapter that Moshi resolves for List<Http> when this adapter is built. Reading
 * fails if "http" is null or absent, and writing fails on a null value.
 */
package de.mineto.app.data.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import de.mineto.app.data.common.DefaultExtensions.Http
import java.io.IOException

public class DefaultExtensionsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DefaultExtensions>() {
    /**
     * selectName returns 0 for "http" and -1 for any other key, and that result drives the when
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("http")

    private val listOfHttpAdapter: JsonAdapter<List<Http>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            Http::class.java), emptySet(), "http")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): DefaultExtensions? {
        var http: List<Http>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> http = listOfHttpAdapter.fromJson(reader) ?: throw unexpectedNull("http",
                    "http", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This check runs only after endObject, so a missing "http" is reported once the whole
        // object has been consumed; if "http" appears more than once, the last value is kept.
        return DefaultExtensions(
            http = http ?: throw missingProperty("http", "http", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: DefaultExtensions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("http")
        listOfHttpAdapter.toJson(writer, value_.http)
        writer.endObject()
    }

    /**
     * The capacity of 39 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 17
     * for "DefaultExtensions" and 1 for ")".
     */
    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("DefaultExtensions")
        append(')')
    }
}
