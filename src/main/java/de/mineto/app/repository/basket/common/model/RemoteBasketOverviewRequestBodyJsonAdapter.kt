/*
 * Converts RemoteBasketOverviewRequestBody to and from a JSON object holding one boolean,
 * includeTimeslot. Unknown keys are skipped on read. The flag must be present and non-null,
 * otherwise fromJson throws rather than defaulting to false.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class RemoteBasketOverviewRequestBodyJsonAdapter(
        moshi: Moshi) : JsonAdapter<RemoteBasketOverviewRequestBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("includeTimeslot")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "includeTimeslot")

    /**
     * 53 matches the result length: 21 prefix characters, 31 for the name and one parenthesis.
     */
    override fun toString(): String = buildString(53) {
            append("GeneratedJsonAdapter(").append("RemoteBasketOverviewRequestBody").append(')')
        }

    override fun fromJson(reader: JsonReader): RemoteBasketOverviewRequestBody {
        // Held as a nullable Boolean so that a key never seen can be told apart from one read as
        // false.
        var includeTimeslot: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    includeTimeslot = booleanAdapter.fromJson(reader)
                    if (includeTimeslot == null) {
                        throw Util.unexpectedNull("includeTimeslot", "includeTimeslot", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {}, the loop runs zero times, includeTimeslot stays null, and this check throws a
        // missing-property error.
        if (includeTimeslot == null) {
            throw Util.missingProperty("includeTimeslot", "includeTimeslot", reader)
        }
        return RemoteBasketOverviewRequestBody(includeTimeslot)
    }

    override fun toJson(writer: JsonWriter, value: RemoteBasketOverviewRequestBody?) {

        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("includeTimeslot")
        booleanAdapter.toJson(writer, value.includeTimeslot)
        writer.endObject()
    }
}
