/*
 * Converts between JSON and RemotePriceInformation through Moshi, where every field is optional.
 * Field adapters are obtained once at construction, and fromJson routes each known key by its
 * index in options to one of them. It skips unknown keys and leaves any absent or null field as
 * null, so an empty object yields an instance with all six fields null. toJson writes the six keys
 * in a fixed order.
 */
package de.mineto.app.repository.shop.alternativeproducts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.repository.shop.detail.remote.model.RemoteTier

class RemotePriceInformationJsonAdapter(moshi: Moshi) : JsonAdapter<RemotePriceInformation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("currentRetailPrice", "grammage",
            "refund", "regularPrice", "discountInformation", "tiers")

    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null maps to null, and this one
     * adapter serves currentRetailPrice, refund and regularPrice alike.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "currentRetailPrice")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "grammage")

    private val nullableRemoteDiscountInformationAdapter: JsonAdapter<RemoteDiscountInformation?> =
            moshi.adapter(RemoteDiscountInformation::class.java, emptySet(), "discountInformation")

    /**
     * The type is built at runtime as List<RemoteTier>, so Moshi can pick a list adapter that
     * hands each element to the RemoteTier adapter.
     */
    private val nullableListOfRemoteTierAdapter: JsonAdapter<List<RemoteTier>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    RemoteTier::class.java),
                    emptySet(), "tiers")

    override fun toString(): String = "GeneratedJsonAdapter(${"RemotePriceInformation"})"

    override fun fromJson(reader: JsonReader): RemotePriceInformation {
        var currentRetailPrice: Int? = null
        var grammage: String? = null
        var refund: Int? = null
        var regularPrice: Int? = null
        var discountInformation: RemoteDiscountInformation? = null
        var tiers: List<RemoteTier>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unlike required fields, no null or missing check follows: an absent key keeps its
            // initial null, a JSON null is stored as is, and a repeated key keeps the last value.
            when (reader.selectName(options)) {
                0 -> currentRetailPrice = nullableIntAdapter.fromJson(reader)
                1 -> grammage = nullableStringAdapter.fromJson(reader)
                2 -> refund = nullableIntAdapter.fromJson(reader)
                3 -> regularPrice = nullableIntAdapter.fromJson(reader)
                4 -> discountInformation = nullableRemoteDiscountInformationAdapter.fromJson(reader)
                5 -> tiers = nullableListOfRemoteTierAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemotePriceInformation(
                currentRetailPrice = currentRetailPrice,
                grammage = grammage,
                refund = refund,
                regularPrice = regularPrice,
                discountInformation = discountInformation,
                tiers = tiers
        )
    }

    /**
     * Null fields are still passed to their adapters after the key name, and whether they appear
     * as null or are dropped depends on the writer's serializeNulls setting, while a null instance
     * itself throws.
     */
    override fun toJson(writer: JsonWriter, value: RemotePriceInformation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currentRetailPrice")
        nullableIntAdapter.toJson(writer, value.currentRetailPrice)
        writer.name("grammage")
        nullableStringAdapter.toJson(writer, value.grammage)
        writer.name("refund")
        nullableIntAdapter.toJson(writer, value.refund)
        writer.name("regularPrice")
        nullableIntAdapter.toJson(writer, value.regularPrice)
        writer.name("discountInformation")
        nullableRemoteDiscountInformationAdapter.toJson(writer, value.discountInformation)
        writer.name("tiers")
        nullableListOfRemoteTierAdapter.toJson(writer, value.tiers)
        writer.endObject()
    }
}
