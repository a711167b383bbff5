/*
 * Converts the ErrorExtension nested type to and from a JSON object with an optional statusCode
 * and a required classification string, skipping unknown keys. fromJson reads both values into
 * locals and builds the result only after endObject, so a missing classification is detected once
 * the whole object has been consumed.
 */
package de.mineto.app.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteGatewayError_ErrorExtensionJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteGatewayError.ErrorExtension>() {

    private val options: JsonReader.Options = JsonReader.Options.of("statusCode", "classification")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "statusCode")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "classification")

    override fun toString(): String = "GeneratedJsonAdapter(" + "RemoteGatewayError.ErrorExtension" + ")"

    override fun fromJson(reader: JsonReader): RemoteGatewayError.ErrorExtension {
        var statusCode: Int? = null
        var classification: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // statusCode may be absent or null and stays null in both cases.
                0 -> statusCode = nullableIntAdapter.fromJson(reader)
                1 -> {
                    // The elvis throws as soon as classification is JSON null, e.g.
                    // {"classification":null}.
                    classification = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "classification",
                        "classification",
                        reader
                    )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent classification fails here, e.g. {"statusCode":500} throws, while
        // {"classification":"X"} yields statusCode null.
        if (classification == null) {
            throw Util.missingProperty("classification", "classification", reader)
        }
        return RemoteGatewayError.ErrorExtension(statusCode, classification)
    }

    override fun toJson(writer: JsonWriter, value_: RemoteGatewayError.ErrorExtension?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("statusCode")
        // Keys are always written in the order statusCode, classification, whatever their values.
        nullableIntAdapter.toJson(writer, value_.statusCode)
        writer.name("classification")
        stringAdapter.toJson(writer, value_.classification)
        writer.endObject()
    }
}
