/*
 * Converts the checkout response between JSON and RemoteCheckoutResponse using Moshi. The
 * constructor fetches one delegate adapter per property from the Moshi instance. fromJson walks
 * the object's keys, matches each against the options table and passes the value to the matching
 * delegate. toJson writes the three keys in a fixed order through the same delegates. No property
 * is required, so an object that lacks any or all of the keys still yields a response, with nulls
 * in place of the absent parts.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.data.common.ExtensionsWithResponseBody
import de.mineto.app.remote.response.RemoteGatewayError

class RemoteCheckoutResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteCheckoutResponse>() {
    /**
     * Key table for selectName: data is index 0, errors 1 and extensions 2. These indices must
     * match the branches in fromJson, so reordering the names means reordering the branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors", "extensions")

    private val nullableDataAdapter: JsonAdapter<RemoteCheckoutResponse.Data?> =
            moshi.adapter<RemoteCheckoutResponse.Data?>(RemoteCheckoutResponse.Data::class.java, emptySet(),
            "data")

    /**
     * Types.newParameterizedType makes Moshi resolve an adapter for List<RemoteGatewayError>
     * rather than for a raw List. The trailing "errors" is the property name Moshi puts in its
     * error text.
     */
    private val nullableListOfRemoteGatewayErrorAdapter: JsonAdapter<List<RemoteGatewayError>?> =
            moshi.adapter<List<RemoteGatewayError>?>(Types.newParameterizedType(List::class.java,
            RemoteGatewayError::class.java), emptySet(), "errors")

    /**
     * Uses the same parameterized lookup for ExtensionsWithResponseBody carrying a
     * RemoteCheckoutExtensionResponseBody.
     */
    private val nullableExtensionsWithResponseBodyOfRemoteCheckoutExtensionResponseBodyAdapter:
            JsonAdapter<ExtensionsWithResponseBody<RemoteCheckoutExtensionResponseBody>?> =
            moshi.adapter<ExtensionsWithResponseBody<RemoteCheckoutExtensionResponseBody>?>(Types.newParameterizedType(
            ExtensionsWithResponseBody::class.java, RemoteCheckoutExtensionResponseBody::class.java),
            emptySet(), "extensions")

    /**
     * Each key overwrites its local, so a repeated key keeps its last value. A key not in options
     * is skipped together with its whole value. Example: {"errors":[],"foo":{"a":1}} gives an
     * empty errors list and leaves data and extensions null.
     */
    override fun fromJson(reader: JsonReader): RemoteCheckoutResponse {
        var data: RemoteCheckoutResponse.Data? = null
        var errors: List<RemoteGatewayError>? = null
        var extensions: ExtensionsWithResponseBody<RemoteCheckoutExtensionResponseBody>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = nullableDataAdapter.fromJson(reader)
                1 -> errors = nullableListOfRemoteGatewayErrorAdapter.fromJson(reader)
                2 -> extensions =
                        nullableExtensionsWithResponseBodyOfRemoteCheckoutExtensionResponseBodyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace before the result is built, so the caller's reader sits just
        // after this object.
        reader.endObject()
        return RemoteCheckoutResponse(
                data = data,
                errors = errors,
                extensions = extensions
        )
    }

    /**
     * Always writes all three names in the order data, errors, extensions. A null property is
     * handed to its delegate as null rather than being left out here.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteCheckoutResponse?) {
        // Only a null response object is rejected; null properties inside it go on to their
        // delegates.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableDataAdapter.toJson(writer, value_.data)
        writer.name("errors")
        nullableListOfRemoteGatewayErrorAdapter.toJson(writer, value_.errors)
        writer.name("extensions")
        nullableExtensionsWithResponseBodyOfRemoteCheckoutExtensionResponseBodyAdapter.toJson(writer,
                value_.extensions)
        writer.endObject()
    }

    /**
     * The capacity of 44 is the exact label length: a 21-character prefix, the 22-character type
     * name and the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("RemoteCheckoutResponse").append(')')
    }
}
