/*
 * Converts the RawValues object, three optional integer counts, between JSON and Kotlin. Each key
 * may be absent, null or a number; absent and null both leave the field null, and unknown keys are
 * skipped. toJson writes all three keys in a fixed order through one nullable Int adapter.
 */
package de.mineto.app.data.payback.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION")
class RemotePaybackOverview_RawValuesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemotePaybackOverview.RawValues>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("totalPoints", "availablePoints", "blockedPoints")

    /**
     * Int::class.javaObjectType requests the boxed Integer, so this adapter can read and write
     * null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "totalPoints")

    override fun fromJson(reader: JsonReader): RemotePaybackOverview.RawValues {
        var totalPoints: Int? = null
        var availablePoints: Int? = null
        var blockedPoints: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // No null checks are made, so missing and null entries both reach the constructor
                // as null; a repeated key keeps its last value.
                0 -> totalPoints = nullableIntAdapter.fromJson(reader)
                1 -> availablePoints = nullableIntAdapter.fromJson(reader)
                2 -> blockedPoints = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return RemotePaybackOverview.RawValues(
            totalPoints = totalPoints,
            availablePoints = availablePoints,
            blockedPoints = blockedPoints,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RemotePaybackOverview.RawValues?,
    ) {
        // The object itself must be non-null, even though its fields may be null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("totalPoints")
        nullableIntAdapter.toJson(writer, value.totalPoints)

        writer.name("availablePoints")
        nullableIntAdapter.toJson(writer, value.availablePoints)

        writer.name("blockedPoints")
        nullableIntAdapter.toJson(writer, value.blockedPoints)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "RemotePaybackOverview.RawValues" + ")"
    }
}
