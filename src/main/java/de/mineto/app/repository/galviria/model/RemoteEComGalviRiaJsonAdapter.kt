/*
 * Reads and writes RemoteEComGalviRia as an object with data, errors and extensions, each handled
 * by a nested adapter obtained from Moshi at construction. Unlike the request-body adapter, it
 * requires no key and accepts null values, so an empty object {} yields a response with all three
 * fields null. Writing always emits the three names in the same order.
 */
package de.mineto.app.repository.galviria.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.data.common.DefaultExtensions
import de.mineto.app.remote.response.RemoteGatewayError

class RemoteEComGalviRiaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteEComGalviRia>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors", "extensions")
    private val nullableDataAdapter = moshi.adapter<RemoteEComGalviRia.Data?>(RemoteEComGalviRia.Data::class.java, emptySet(), "data")
    /**
     * A parameterized List<RemoteGatewayError> type lets Moshi resolve the element adapter; the
     * raw List class would lose the element type.
     */
    private val nullableListOfRemoteGatewayErrorAdapter =
            moshi.adapter<List<RemoteGatewayError>?>(
                    Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java),
                    emptySet(), "errors")
    private val nullableDefaultExtensionsAdapter =
            moshi.adapter<DefaultExtensions?>(DefaultExtensions::class.java, emptySet(), "extensions")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("RemoteEComGalviRia").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteEComGalviRia {
        var data: RemoteEComGalviRia.Data? = null
        var errors: List<RemoteGatewayError>? = null
        var extensions: DefaultExtensions? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A later duplicate of any key replaces the earlier value, and a null value simply
                // stores null.
                0 -> data = nullableDataAdapter.fromJson(reader)
                1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
                2 -> extensions = nullableDefaultExtensionsAdapter.fromJson(reader)
                -1 -> {
                    // Both the name and the value of an unrecognized key are consumed, which
                    // leaves the reader positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteEComGalviRia(data = data, errors = errors, extensions = extensions)
    }

    override fun toJson(writer: JsonWriter, value_: RemoteEComGalviRia?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Null fields are passed to the nested adapters unchanged; whether they appear as null in
        // the output is left to those adapters and the writer.
        writer.beginObject()
        writer.name("data")
        nullableDataAdapter.toJson(writer, value_.data)
        writer.name("errors")
        nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value_.errors)
        writer.name("extensions")
        nullableDefaultExtensionsAdapter.toJson(writer, value_.extensions)
        writer.endObject()
    }
}
