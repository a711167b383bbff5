/*
 * Converts between a JSON object with availablePoints, blockedPoints and totalPoints and the
 * Points model, which keeps all three counts as strings. fromJson matches each key against the
 * options table, collects the values in local variables, and builds the model only if all three
 * keys were present and non-null. toJson writes the keys back in a fixed order. Both directions
 * share one String adapter taken from the Moshi instance.
 */
package de.mineto.app.repository.payback.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemotePaybackAccountDataResponse_Data_GetPaybackAccountOverview_PointsJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview.Points>() {

    /**
     * The order of the names matters: selectName returns 0, 1 or 2 by position in this list, and
     * the when branches in fromJson depend on that mapping.
     */
    private val options = JsonReader.Options.of("availablePoints", "blockedPoints", "totalPoints")

    /**
     * One adapter serves all three fields because all three are of type String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "availablePoints")

    override fun fromJson(reader: JsonReader): RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview.Points {
        var availablePoints: String? = null
        var blockedPoints: String? = null
        var totalPoints: String? = null
        reader.beginObject()
        // Keys may arrive in any order, and a repeated key overwrites the earlier value. A JSON
        // null for a known key throws at once instead of being kept.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> availablePoints = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "availablePoints", "availablePoints", reader
                    )
                1 -> blockedPoints = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "blockedPoints", "blockedPoints", reader
                    )
                2 -> totalPoints = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "totalPoints", "totalPoints", reader
                    )
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra server fields
                    // do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked only after the whole object has been read. For example,
        // {"availablePoints":"5","totalPoints":"5"} fails here on blockedPoints.
        return RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview.Points(
            availablePoints = availablePoints
                ?: throw Util.missingProperty(
                    "availablePoints",
                    "availablePoints",
                    reader
                ),
            blockedPoints = blockedPoints ?: throw Util.missingProperty(
                "blockedPoints",
                "blockedPoints",
                reader
            ),
            totalPoints = totalPoints ?: throw Util.missingProperty(
                "totalPoints",
                "totalPoints",
                reader
            )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview.Points?
    ) {
        // Null has to be handled by a nullSafe wrapper, because this adapter only writes objects.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("availablePoints")
        stringAdapter.toJson(writer, value_.availablePoints)
        writer.name("blockedPoints")
        stringAdapter.toJson(writer, value_.blockedPoints)
        writer.name("totalPoints")
        stringAdapter.toJson(writer, value_.totalPoints)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 92 is the exact length of the result: 21 for the prefix, 70 for the type
        // name and 1 for the closing parenthesis.
        return buildString(92) {
            append("GeneratedJsonAdapter(")
            append("RemotePaybackAccountDataResponse.Data.GetPaybackAccountOverview.Points")
            append(')')
        }
    }
}
