/*
 * Turns a JSON object into a RemoteListing and back using Moshi, delegating each of the four
 * fields to an adapter obtained once from the Moshi instance at construction. Reading collects
 * fields in any order into local nullable variables, skips unknown keys, and builds the listing
 * only after the closing brace, so every key is required and must be non-null. Writing emits the
 * same four keys in a fixed order.
 */
package de.mineto.app.repository.shop.alternativeproducts.model

import de.mineto.app.repository.shop.checkout.model.RemoteLimitations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteListingJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteListing>() {
    /**
     * The order here fixes the indices that selectName returns, and the branches in fromJson rely
     * on id=0, version=1, priceInformation=2 and limitations=3, so reordering only one side routes
     * values to the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "version", "priceInformation",
            "limitations")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "version")

    private val remotePriceInformationAdapter: JsonAdapter<RemotePriceInformation> =
            moshi.adapter(RemotePriceInformation::class.java, emptySet(), "priceInformation")

    private val remoteLimitationsAdapter: JsonAdapter<RemoteLimitations> =
            moshi.adapter(RemoteLimitations::class.java, emptySet(), "limitations")

    override fun toString(): String = "GeneratedJsonAdapter(${"RemoteListing"})"

    override fun fromJson(reader: JsonReader): RemoteListing {
        var id: String? = null
        var version: Int? = null
        var priceInformation: RemotePriceInformation? = null
        var limitations: RemoteLimitations? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and a key not in options yields -1, so
            // its name and value are skipped.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> version = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("version", "version", reader)
                2 -> priceInformation = remotePriceInformationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("priceInformation", "priceInformation", reader)
                3 -> limitations = remoteLimitationsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("limitations", "limitations", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are caught only here, after the whole object has been consumed: for example
        // {"id":"a","version":2} reads cleanly and then fails on priceInformation.
        return RemoteListing(id ?: throw Util.missingProperty("id", "id", reader),
                version ?: throw Util.missingProperty("version", "version", reader),
                priceInformation ?: throw Util.missingProperty("priceInformation",
                        "priceInformation", reader),
                limitations ?: throw Util.missingProperty("limitations", "limitations", reader))
    }

    override fun toJson(writer: JsonWriter, value: RemoteListing?) {
        // A null listing is rejected rather than written as JSON null, so callers that want null
        // output must use nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("version")
        intAdapter.toJson(writer, value.version)
        writer.name("priceInformation")
        remotePriceInformationAdapter.toJson(writer, value.priceInformation)
        writer.name("limitations")
        remoteLimitationsAdapter.toJson(writer, value.limitations)
        writer.endObject()
    }
}
