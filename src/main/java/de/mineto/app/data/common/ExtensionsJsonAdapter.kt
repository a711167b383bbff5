/*
 * Reads and writes Extensions as a JSON object with a single "http" array, handing each array
 * element to the Moshi adapter for Extensions.Http. Reading skips unknown keys and throws if
 * "http" is absent or null, and writing rejects a null Extensions.
 */
package de.mineto.app.data.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ExtensionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Extensions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("http")
    /**
     * Looked up once from Moshi for List<Extensions.Http>, so each element is parsed by the Http
     * adapter registered there.
     */
    private val listOfHttpAdapter: JsonAdapter<List<Extensions.Http>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Extensions.Http::class.java),
            emptySet(), "http")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Extensions").append(')')
    }

    override fun fromJson(reader: JsonReader): Extensions {
        var http: List<Extensions.Http>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options (0 for "http") or -1 for any other key,
            // and a repeated "http" key overwrites the earlier list.
            when (reader.selectName(options)) {
                0 -> http = listOfHttpAdapter.fromJson(reader) ?: throw Util.unexpectedNull("http",
                        "http", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Extensions(
            http = http ?: throw Util.missingProperty("http", "http", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Extensions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("http")
        listOfHttpAdapter.toJson(writer, value_.http)
        writer.endObject()
    }
}
