/*
 * Reads and writes RemoteBasket.Staggerings, whose only property, nextStaggerings, is optional.
 * Unlike the other basket adapters here, it has no required checks. A missing key and an explicit
 * null both leave the property null, and every unknown key is skipped.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteBasket_StaggeringsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteBasket.Staggerings>() {

    private val options: JsonReader.Options = JsonReader.Options.of("nextStaggerings")

    /**
     * Declared nullable, and fromJson uses its result without a check, so a null read passes
     * straight into the model.
     */
    private val nullableNextStaggeringsAdapter: JsonAdapter<RemoteBasket.NextStaggerings?> =
        moshi.adapter(
            RemoteBasket.NextStaggerings::class.java,
            emptySet(),
            "nextStaggerings"
        )

    /**
     * Capacity 46: prefix 21, type name 24, closing parenthesis 1.
     */
    override fun toString(): String =
        buildString(46) { append("GeneratedJsonAdapter(").append("RemoteBasket.Staggerings").append(')') }

    override fun fromJson(reader: JsonReader): RemoteBasket.Staggerings {
        var nextStaggerings: RemoteBasket.NextStaggerings? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> nextStaggerings = nullableNextStaggeringsAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        return RemoteBasket.Staggerings(
            nextStaggerings = nextStaggerings
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteBasket.Staggerings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key is written even when nextStaggerings is null; the nested adapter then receives
        // the null.
        writer.name("nextStaggerings")
        nullableNextStaggeringsAdapter.toJson(writer, value_.nextStaggerings)
        writer.endObject()
    }
}
