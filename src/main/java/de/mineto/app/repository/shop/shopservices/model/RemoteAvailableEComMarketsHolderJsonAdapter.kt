/*
 * Converts between JSON and RemoteAvailableEComMarketsHolder by reading the two top-level keys and
 * passing each value to a delegate adapter that Moshi supplies when this adapter is built.
 * fromJson walks the object once and routes keys by their index in options. It skips any key it
 * does not know and leaves a field null when its key is missing. toJson writes the same two names
 * in a fixed order.
 */
package de.mineto.app.repository.shop.shopservices.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.remote.response.RemoteGatewayError
import java.io.IOException

class RemoteAvailableEComMarketsHolderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteAvailableEComMarketsHolder>() {

    /**
     * The index order here must match the when branches in fromJson: 0 is data and 1 is errors.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors")

    private val nullableDataAdapter: JsonAdapter<RemoteAvailableEComMarketsHolder.Data?> =
        moshi.adapter(RemoteAvailableEComMarketsHolder.Data::class.java, emptySet(), "data")

    /**
     * Types.newParameterizedType builds List<RemoteGatewayError> as a Type, because a plain class
     * literal would lose the element type.
     */
    private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RemoteGatewayError::class.java), emptySet(),
            "errors")

    /**
     * The capacity 54 equals the result length: 21 characters of prefix, 32 of class name and one
     * closing parenthesis.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("RemoteAvailableEComMarketsHolder").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RemoteAvailableEComMarketsHolder {
        // Both locals start as null, so an absent key yields a null property. If a key appears
        // twice, the later value wins.
        var data: RemoteAvailableEComMarketsHolder.Data? = null
        var errors: List<RemoteGatewayError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = nullableDataAdapter.fromJson(reader)
                1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the caller's reader is positioned after this object.
        reader.endObject()
        return RemoteAvailableEComMarketsHolder(
            data = data,
            errors = errors
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RemoteAvailableEComMarketsHolder?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both names are written even when their value is null. Whether the null actually appears
        // in the output depends on the writer's serializeNulls setting.
        writer.name("data")
        nullableDataAdapter.toJson(writer, value.data)
        writer.name("errors")
        nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value.errors)
        writer.endObject()
    }
}
