/*
 * Reads and writes ExtensionsWithResponseBody<T> for one concrete T, which arrives as the single
 * element of types when the adapter is built. The constructor turns that argument into a List of
 * ExtensionsWithResponseBody.Http<T> type and fetches the matching adapter from Moshi, so every
 * list entry is handled by the nested Http adapter with the same T. fromJson requires a non-null
 * "http" key and ignores all other keys, and toJson writes only "http".
 */
package de.mineto.app.data.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import de.mineto.app.data.common.ExtensionsWithResponseBody.Http
import java.io.IOException
import java.lang.reflect.Type

public class ExtensionsWithResponseBodyJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>,
) : JsonAdapter<ExtensionsWithResponseBody<T>>() {
    private val options: JsonReader.Options = JsonReader.Options.of("http")

    private val listOfHttpOfTNullableAnyAdapter: JsonAdapter<List<Http<T>>>

    init {
        // types holds the actual arguments for the class's type parameters; since only T is
        // declared, any count other than 1 throws IllegalArgumentException before any adapter is
        // looked up.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
        // For ExtensionsWithResponseBody<Foo>, types is [Foo] and this requests an adapter for
        // List<ExtensionsWithResponseBody.Http<Foo>>, using the owner form because Http is a
        // nested class.
        this.listOfHttpOfTNullableAnyAdapter =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            Types.newParameterizedTypeWithOwner(ExtensionsWithResponseBody::class.java,
            Http::class.java, types[0])), emptySet(), "http")
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ExtensionsWithResponseBody<T>? {
        var http: List<Http<T>>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for "http" throws at once here, while an absent "http" is reported
                // only after endObject.
                0 -> http = listOfHttpOfTNullableAnyAdapter.fromJson(reader) ?: throw unexpectedNull("http", "http", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ExtensionsWithResponseBody<T>(
            http = http ?: throw missingProperty("http", "http", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ExtensionsWithResponseBody<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("http")
        listOfHttpOfTNullableAnyAdapter.toJson(writer, value_.http)
        writer.endObject()
    }

    /**
     * The capacity of 48 equals 21 + 26 + 1 characters.
     */
    public override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(")
        append("ExtensionsWithResponseBody")
        append(')')
    }
}
