/*
 * Reads and writes RemoteTier as a JSON object with Moshi. fromJson collects each recognized key
 * into a local variable in one pass and skips unknown keys. It then constructs the tier, failing
 * if minimumQuantity, price or discountRate never appeared, while grammage is optional. toJson
 * emits the four keys in declaration order.
 */
package de.mineto.app.repository.basket.overview.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [RemoteTier].
 */
class RemoteTierJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteTier>() {

    /**
     * selectName returns a key's position in this list, and the when branches in fromJson use it
     * as 0 to 3, so the two orders must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("minimumQuantity", "price",
        "discountRate", "grammage")

    /**
     * All three required Int fields share this adapter, since none of them carries a qualifier
     * annotation.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "minimumQuantity")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "grammage")

    override fun toString(): String {
        return "GeneratedJsonAdapter(RemoteTier)"
    }

    override fun fromJson(reader: JsonReader): RemoteTier {
        var minimumQuantity: Int? = null
        var price: Int? = null
        var discountRate: Int? = null
        var grammage: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for a required field fails here at the key itself, before
                    // the rest of the object is read.
                    minimumQuantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minimumQuantity",
                        "minimumQuantity", reader)
                }
                1 -> price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
                    reader)
                2 -> discountRate = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountRate",
                    "discountRate", reader)
                // An absent grammage and a null grammage both leave the value null.
                3 -> grammage = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Example: {"minimumQuantity":6,"price":99,"discountRate":10} gives a tier with grammage
        // null, while leaving out price throws missingProperty after endObject.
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
        nullableStringAdapter.toJson(writer, value.grammage)

        writer.endObject()
    }
}
