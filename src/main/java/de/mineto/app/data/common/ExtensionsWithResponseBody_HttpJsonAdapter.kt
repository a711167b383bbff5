/*
 * Converts ExtensionsWithResponseBody.Http<T> to and from a JSON object with the keys "message",
 * "path", "responseBody" and "statusCode". The adapters for fixed types are set up during field
 * initialization, and the adapter for responseBody comes from the single type argument in the init
 * block. Reading accepts the keys in any order and skips unknown ones. message, path and
 * statusCode must be present and non-null, while responseBody may be null or absent. Writing emits
 * all four keys in that order.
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

public class ExtensionsWithResponseBody_HttpJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>,
) : JsonAdapter<Http<T>>() {
    /**
     * These indices match the when branches: 0 is message, 1 is path, 2 is responseBody and 3 is
     * statusCode.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "path", "responseBody", "statusCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "message")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "path")

    /**
     * This adapter is typed as T? so that an explicit JSON null for responseBody is accepted
     * instead of throwing.
     */
    private val nullableTNullableAnyAdapter: JsonAdapter<T?>

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "statusCode")

    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
        // The adapter is looked up from types[0], the concrete T; the require above guarantees
        // that this index exists.
        this.nullableTNullableAnyAdapter = moshi.adapter(types[0], emptySet(), "responseBody")
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Http<T>? {
        var message: String? = null
        var path: List<String>? = null
        var responseBody: T? = null
        var statusCode: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> message = stringAdapter.fromJson(reader) ?: throw unexpectedNull("message", "message", reader)
                1 -> path = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("path", "path", reader)
                // Unlike the other keys, there is no null check here, so an explicit JSON null
                // simply leaves responseBody as null.
                2 -> responseBody = nullableTNullableAnyAdapter.fromJson(reader)
                3 -> statusCode = intAdapter.fromJson(reader) ?: throw unexpectedNull("statusCode", "statusCode", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The cast to T does not test for null, so a null or absent responseBody reaches the
        // constructor as null. For {"message":"m","path":[],"statusCode":500}, the object is built
        // with responseBody null.
        return Http<T>(
            message = message ?: throw missingProperty("message", "message", reader),
            path = path ?: throw missingProperty("path", "path", reader),
            responseBody = responseBody as T,
            statusCode = statusCode ?: throw missingProperty("statusCode", "statusCode", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Http<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("path")
        listOfStringAdapter.toJson(writer, value_.path)
        writer.name("responseBody")
        nullableTNullableAnyAdapter.toJson(writer, value_.responseBody)
        writer.name("statusCode")
        intAdapter.toJson(writer, value_.statusCode)
        writer.endObject()
    }

    /**
     * The capacity of 53 equals 21 + 31 + 1 characters.
     */
    public override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(")
        append("ExtensionsWithResponseBody.Http")
        append(')')
    }
}
