/*
 * Reads and writes RemotePaymentRedirectData as a JSON object with bodyParameters, method and url,
 * all three required. It works like the outer adapter: child adapters are obtained from Moshi at
 * construction, a keyed loop fills nullable locals, and checks after the loop turn a missing key
 * into missingProperty. The outer adapter reaches this one through Moshi's lookup for @JsonClass
 * types when it decodes redirectData.
 */
package de.mineto.app.repository.shop.payment.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemotePaymentProcessData_RemotePaymentRedirectDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemotePaymentProcessData.RemotePaymentRedirectData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("bodyParameters", "method", "url")

    /**
     * Built from a parameterized Map<String, String> type, so Moshi supplies an adapter for
     * string-keyed maps with string values rather than a raw Map adapter.
     */
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
            emptySet(), "bodyParameters")

    /**
     * One String adapter serves both method and url, since both are plain non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "method")

    override fun fromJson(reader: JsonReader): RemotePaymentProcessData.RemotePaymentRedirectData {
        reader.beginObject()
        var bodyParameters: Map<String, String>? = null
        var method: String? = null
        var url: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each of the three keys rejects an explicit null as soon as its value is read;
                // for example {"method":null} throws unexpectedNull.
                0 -> bodyParameters = mapOfStringStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bodyParameters", "bodyParameters", reader)
                1 -> method = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("method",
                        "method", reader)
                2 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                        reader)
                -1 -> {
                    // An unmatched name stays unread after selectName, so both the name and its
                    // value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absence is checked in parameter order, so if several keys are missing, the first of
        // bodyParameters, method, url is the one reported.
        return RemotePaymentProcessData.RemotePaymentRedirectData(
                bodyParameters = bodyParameters ?: throw Util.missingProperty("bodyParameters",
                        "bodyParameters", reader),
                method = method ?: throw Util.missingProperty("method", "method", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader))
    }

    override fun toJson(writer: JsonWriter, value: RemotePaymentProcessData.RemotePaymentRedirectData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bodyParameters")
        mapOfStringStringAdapter.toJson(writer, value.bodyParameters)
        writer.name("method")
        stringAdapter.toJson(writer, value.method)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String {
        // 72 = 21 for the prefix + 50 for the type name + 1 for the closing parenthesis.
        return buildString(72) {
            append("GeneratedJsonAdapter(").append("RemotePaymentProcessData.RemotePaymentRedirectData")
                .append(')') }
    }
}
