/*
 * Decodes a JSON object into RemotePaymentRedirectData and encodes it back with Moshi. url and
 * method are required strings that share one String adapter, while bodyParameters is an optional
 * string-to-string map. fromJson collects values in a single pass and then checks that the
 * required ones were seen before building the object; toJson writes all three names in a fixed
 * order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemotePaymentRedirectDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemotePaymentRedirectData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url", "method",
            "bodyParameters")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "url")

    /**
     * Builds the Map<String, String> type at runtime so that Moshi can return a map adapter for
     * it.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "bodyParameters")

    override fun fromJson(reader: JsonReader): RemotePaymentRedirectData {
        reader.beginObject()
            var url: String? = null
            var method: String? = null
            var bodyParameters: Map<String, String>? = null
    
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for url is rejected here with unexpectedNull, which
                // receives both the property name and the JSON key.
                0 -> url =
                         stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("url", "url", reader)
                1 -> method =
                         stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("method", "method", reader)
                2 -> bodyParameters = nullableMapOfStringStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys that never appeared fail with missingProperty instead, so a null value and an
        // absent key are reported differently; bodyParameters may be either absent or null.
        return RemotePaymentRedirectData(
                url = url ?: throw Util.missingProperty("url", "url", reader),
                method = method ?: throw Util.missingProperty("method", "method", reader),
                bodyParameters = bodyParameters
            )
    }

    override fun toJson(writer: JsonWriter, value: RemotePaymentRedirectData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("method")
        stringAdapter.toJson(writer, value.method)
        writer.name("bodyParameters")
        nullableMapOfStringStringAdapter.toJson(writer, value.bodyParameters)
        writer.endObject()
    }

    /**
     * Capacity 47 is 21 prefix characters, 25 for the name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(")
        append("RemotePaymentRedirectData")
        append(')')
    }
}
