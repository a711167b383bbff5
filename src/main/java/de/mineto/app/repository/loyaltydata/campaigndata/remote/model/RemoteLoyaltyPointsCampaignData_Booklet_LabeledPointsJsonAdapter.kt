/*
 * Reads and writes a booklet's two integer counts, regular and optIn, as a JSON object. Both
 * values pass through one Int adapter. fromJson gathers them into locals and builds LabeledPoints
 * after endObject, while toJson writes them back in the same order.
 */
package de.mineto.app.repository.loyaltydata.campaigndata.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RemoteLoyaltyPointsCampaignData_Booklet_LabeledPointsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteLoyaltyPointsCampaignData.Booklet.LabeledPoints>() {
    /**
     * selectName returns 0 for "regular" and 1 for "optIn", and the when branches below depend on
     * that numbering.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("regular", "optIn")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet<Annotation>(), "regular"
    )

    /**
     * The capacity is 75: 21 characters of opening text, 53 of nested type name and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(75) {
        append("GeneratedJsonAdapter(")
            .append("RemoteLoyaltyPointsCampaignData.Booklet.LabeledPoints").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteLoyaltyPointsCampaignData.Booklet.LabeledPoints {
        var regular: Int? = null
        var optIn: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either count throws here. A missing key throws only at the end,
                // so {"regular":3} fails on optIn.
                0 -> regular =
                    intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "regular",
                        "regular",
                        reader
                    )
                1 -> optIn =
                    intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "optIn",
                        "optIn",
                        reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is consumed as well as the name, so the loop's next selectName
                    // starts on a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteLoyaltyPointsCampaignData.Booklet.LabeledPoints(
            regular = regular ?: throw missingProperty("regular", "regular", reader),
            optIn = optIn ?: throw missingProperty("optIn", "optIn", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RemoteLoyaltyPointsCampaignData.Booklet.LabeledPoints?
    ) {
        // A null LabeledPoints is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("regular")
        intAdapter.toJson(writer, value_.regular)
        writer.name("optIn")
        intAdapter.toJson(writer, value_.optIn)
        writer.endObject()
    }
}
