/*
 * Reads and writes RemotePriceInformation as a JSON object with Moshi. Only currentPrice and
 * regularPrice are required; discount and tiers go through nullable adapters, so a JSON null or an
 * absent key leaves them null without error. Unknown keys are skipped and keys may arrive in any
 * order.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import de.mineto.app.repository.shop.detail.remote.model.RemoteTier

import com.squareup.moshi.internal.Util

class RemotePriceInformationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemotePriceInformation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("discount", "currentPrice",
            "regularPrice", "tiers")

    /**
     * Nullable delegate: its fromJson may return null, so no unexpectedNull check follows it in
     * fromJson.
     */
    private val nullableRemoteDiscountInformationAdapter: JsonAdapter<RemoteDiscountInformation?> =
            moshi.adapter(RemoteDiscountInformation::class.java, emptySet(), "discountInfo")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "currentPrice")

    private val nullableListOfRemoteTierAdapter: JsonAdapter<List<RemoteTier>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RemoteTier::class.java),
                    emptySet(), "tiers")

        override fun fromJson(reader: JsonReader): RemotePriceInformation {
        var discountInfo: RemoteDiscountInformation? = null
        var currentPrice: String? = null
        var regularPrice: String? = null
        var tiers: List<RemoteTier>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing discount and a null discount both end as null, so callers cannot tell
                // the two cases apart.
                0 -> discountInfo = nullableRemoteDiscountInformationAdapter.fromJson(reader)
                // Both prices share stringAdapter and are kept as raw strings, with no numeric
                // parsing here.
                1 -> currentPrice = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("currentPrice", "currentPrice", reader)

                2 -> regularPrice = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("regularPrice", "regularPrice", reader)

                3 -> tiers = nullableListOfRemoteTierAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the two price locals are checked; e.g. {"currentPrice":"1"} fails on regularPrice,
        // while {"currentPrice":"1","regularPrice":"2"} yields null discountInfo and tiers.
        return RemotePriceInformation(
                discountInfo = discountInfo,
                currentPrice = currentPrice ?: throw Util.missingProperty("currentPrice",
                        "currentPrice", reader),
                regularPrice = regularPrice ?: throw Util.missingProperty("regularPrice",
                        "regularPrice", reader),
                tiers = tiers
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemotePriceInformation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("discount")
        nullableRemoteDiscountInformationAdapter.toJson(writer, value_.discountInfo)
        writer.name("currentPrice")
        stringAdapter.toJson(writer, value_.currentPrice)
        writer.name("regularPrice")
        stringAdapter.toJson(writer, value_.regularPrice)
        // A null tiers value is written as JSON null; whether the "tiers" key then appears depends
        // on the writer's serializeNulls setting.
        writer.name("tiers")
        nullableListOfRemoteTierAdapter.toJson(writer, value_.tiers)
        writer.endObject()
    }

    /**
     * Capacity 44 is 21 for "GeneratedJsonAdapter(", 22 for the class name and 1 for ')'.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("RemotePriceInformation").append(')')
    }
}
