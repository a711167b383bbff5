/*
 * Reads and writes the Points object of a RemotePaybackOverview, whose three counts travel as JSON
 * strings. One shared String adapter handles all three fields, and fromJson requires each of them:
 * an explicit null fails as soon as it is read, and a missing key fails when the object is built.
 * Unknown keys are skipped, and toJson writes the three keys in a fixed order.
 */
package de.mineto.app.data.payback.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class RemotePaybackOverview_PointsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemotePaybackOverview.Points>() {

    /**
     * Positions 0 to 2 here are the case numbers of the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("totalPoints", "availablePoints", "blockedPoints")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "totalPoints")

    override fun fromJson(reader: JsonReader): RemotePaybackOverview.Points {
        var totalPoints: String? = null
        var availablePoints: String? = null
        var blockedPoints: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Returns -1 for any key not in options; a repeated key replaces the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    totalPoints = stringAdapter.fromJson(reader)

                    // An explicit null is reported here through unexpectedNull; an absent key gets
                    // missingProperty after the loop instead.
                    if (totalPoints == null) {
                        throw Util.unexpectedNull("totalPoints", "totalPoints", reader)
                    }
                }

                1 -> {
                    availablePoints = stringAdapter.fromJson(reader)

                    if (availablePoints == null) {
                        throw Util.unexpectedNull("availablePoints", "availablePoints", reader)
                    }
                }

                2 -> {
                    blockedPoints = stringAdapter.fromJson(reader)

                    if (blockedPoints == null) {
                        throw Util.unexpectedNull("blockedPoints", "blockedPoints", reader)
                    }
                }
            }
        }
        // The elvis checks after endObject run in field order, so when several keys are missing
        // the error names totalPoints first, then availablePoints.
        reader.endObject()

        // All parameters have non-null type
        return RemotePaybackOverview.Points(
            totalPoints = totalPoints ?: throw Util.missingProperty("totalPoints", "totalPoints", reader),
            availablePoints = availablePoints ?: throw Util.missingProperty("availablePoints", "availablePoints", reader),
            blockedPoints = blockedPoints ?: throw Util.missingProperty("blockedPoints", "blockedPoints", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RemotePaybackOverview.Points?,
    ) {
        // Null is not accepted here; wrap the adapter with nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("totalPoints")
        stringAdapter.toJson(writer, value.totalPoints)

        writer.name("availablePoints")
        stringAdapter.toJson(writer, value.availablePoints)

        writer.name("blockedPoints")
        stringAdapter.toJson(writer, value.blockedPoints)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "RemotePaybackOverview.Points" + ")"
    }
}
