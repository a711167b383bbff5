/*
 * Converts a substitute listing between JSON and RemoteSubstituteListing with Moshi. fromJson
 * stores each recognised key into a local by its option index and skips unknown keys. After
 * endObject it builds the listing, failing if id or version never appeared. toJson writes all four
 * keys in a fixed order. priceInformation and limitations may be absent or null, and both cases
 * give null.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import de.mineto.app.repository.shop.checkout.model.RemotePriceInformation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteSubstituteListingJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteSubstituteListing>() {
    /**
     * Indices 0 to 3 follow this order and must stay in step with the branches in fromJson.
     */
    private val options = JsonReader.Options.of("id", "version",
            "priceInformation",
            "limitations")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "version")

    private val nullableRemotePriceInformationAdapter =
            moshi.adapter<RemotePriceInformation?>(RemotePriceInformation::class.java, emptySet(),
            "priceInformation")

    private val nullableRemoteLimitationsAdapter = moshi.adapter<RemoteLimitations?>(
            RemoteLimitations::class.java, emptySet(), "limitations")

    /**
     * Keys may come in any order, and a repeated key keeps its last value. For example,
     * {"version": 3, "id": "a", "x": 1} gives id "a" and version 3, and "x" is skipped.
     */
    override fun fromJson(reader: JsonReader): RemoteSubstituteListing {
        var id: String? = null
        var version: Int? = null
        var priceInformation: RemotePriceInformation? = null
        var limitations: RemoteLimitations? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit "id": null fails here with unexpectedNull, whereas a missing id
                    // fails only after the whole object is read.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    version = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("version", "version", reader)
                }
                2 -> priceInformation = nullableRemotePriceInformationAdapter.fromJson(reader)
                3 -> limitations = nullableRemoteLimitationsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // id is checked before version, so an object lacking both reports id.
        return RemoteSubstituteListing(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                version = version ?: throw Util.missingProperty("version", "version", reader),
                priceInformation = priceInformation,
                limitations = limitations
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteSubstituteListing?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("version")
        intAdapter.toJson(writer, value.version)
        // Whether a null priceInformation or limitations key is emitted depends on the writer's
        // serializeNulls setting.
        writer.name("priceInformation")
        nullableRemotePriceInformationAdapter.toJson(writer, value.priceInformation)
        writer.name("limitations")
        nullableRemoteLimitationsAdapter.toJson(writer, value.limitations)
        writer.endObject()
    }

    override fun toString(): String {
        // A capacity of 45 is exact: 21 characters for "GeneratedJsonAdapter(", 23 for the class
        // name and 1 for ')'.
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("RemoteSubstituteListing").append(')')
        }
    }
}
