/*
 * Converts between JSON objects and Points<T> with Moshi, reading and writing the keys
 * availablePoints, blockedPoints and totalPoints with one adapter for the type argument T.
 * fromJson walks the object once, matching keys against a fixed options table, and builds Points
 * only after endObject, so every key must have appeared with a non-null value. toJson writes the
 * three keys in a fixed order and rejects a null Points.
 */
package de.mineto.app.data.payback.model.repository

import java.lang.reflect.Type

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PointsJsonAdapter<T : Any>(
    moshi: Moshi,
    types: Array<out Type>
) : JsonAdapter<Points<T>>() {
    init {
        // Moshi passes the type arguments of the requested Points type here, so Points<Int>
        // arrives as one Type; any other count fails with IllegalArgumentException before the
        // element adapter is looked up.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = 
        JsonReader.Options.of("availablePoints", "blockedPoints", "totalPoints")

    /**
     * All three properties share type T, so one adapter looked up from types[0] serves every field
     * in both directions.
     */
    private val tNullableAnyAdapter: JsonAdapter<T> = moshi.adapter<T>(types[0],
            emptySet(), "availablePoints")

    public override fun toString(): String = "GeneratedJsonAdapter(${"Points"})"

    public override fun fromJson(reader: JsonReader): Points<T> {
        var availablePoints: T? = null
        var blockedPoints: T? = null
        var totalPoints: T? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails at once with the JSON path; a repeated key simply overwrites
                // the earlier value.
                0 -> availablePoints = tNullableAnyAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("availablePoints", "availablePoints", reader)
                1 -> blockedPoints = tNullableAnyAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("blockedPoints", "blockedPoints", reader)
                2 -> totalPoints = tNullableAnyAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("totalPoints", "totalPoints", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Points<T>(
            availablePoints = availablePoints ?: throw Util.missingProperty("availablePoints",
                    "availablePoints", reader),
            blockedPoints = blockedPoints ?: throw Util.missingProperty("blockedPoints",
                    "blockedPoints", reader),
            totalPoints = totalPoints ?: throw Util.missingProperty("totalPoints", "totalPoints",
                    reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: Points<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("availablePoints")
        tNullableAnyAdapter.toJson(writer, value_.availablePoints)
        writer.name("blockedPoints")
        tNullableAnyAdapter.toJson(writer, value_.blockedPoints)
        writer.name("totalPoints")
        tNullableAnyAdapter.toJson(writer, value_.totalPoints)
        writer.endObject()
    }
}
