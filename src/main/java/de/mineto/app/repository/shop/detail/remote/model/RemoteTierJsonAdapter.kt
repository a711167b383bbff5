/*
 * Converts RemoteTier values to and from JSON objects with the keys minimumQuantity, price,
 * discountRate and grammage. fromJson reads the object in one pass, keeps each known key in a
 * nullable local and skips every other key. It builds the RemoteTier only after endObject, so a
 * missing required key is reported once the whole object has been read. toJson writes the four
 * keys in a fixed order. Both directions share the Int and nullable String delegate adapters,
 * which are fetched from Moshi once at construction.
 */
package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteTierJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteTier>() {
    /**
     * The position of each name here is the index that selectName returns, so indexes 0 to 3 must
     * stay in step with the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("minimumQuantity", "price", "discountRate", "grammage")

    /**
     * This one Int adapter reads and writes all three integer fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "minimumQuantity")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "grammage")

    override fun fromJson(reader: JsonReader): RemoteTier {
        // A local that is still null after the loop means the key was absent; an explicit JSON
        // null for an int key fails earlier, in the branch, with unexpectedNull.
        var minimumQuantity: Int? = null
        var price: Int? = null
        var discountRate: Int? = null
        var grammage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> minimumQuantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minimumQuantity",
                        "minimumQuantity", reader)
                1 -> price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
                        reader)
                2 -> discountRate = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountRate",
                        "discountRate", reader)
                // A JSON null and an absent grammage key both end as null.
                3 -> grammage = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required int still null here throws missingProperty; if a key appears twice, the
        // last value read is the one kept.
        return RemoteTier(
                minimumQuantity = minimumQuantity ?: throw Util.missingProperty("minimumQuantity",
                        "minimumQuantity", reader),
                price = price ?: throw Util.missingProperty("price", "price", reader),
                discountRate = discountRate ?: throw Util.missingProperty("discountRate",
                        "discountRate", reader),
                grammage = grammage
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteTier?) {
        // Null values are rejected, so a caller that must write null has to wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("minimumQuantity")
        intAdapter.toJson(writer, value.minimumQuantity)
        writer.name("price")
        intAdapter.toJson(writer, value.price)
        writer.name("discountRate")
        intAdapter.toJson(writer, value.discountRate)
        writer.name("grammage")
        // Whether a null grammage is written as null or left out depends on the writer's
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.grammage)
        writer.endObject()
    }

    /**
     * The capacity of 32 is exactly the length of "GeneratedJsonAdapter(RemoteTier)": 21 + 10 + 1
     * characters.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("RemoteTier").append(')')
    }
}
