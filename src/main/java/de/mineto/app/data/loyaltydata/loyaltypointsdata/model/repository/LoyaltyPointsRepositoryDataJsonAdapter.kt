/*
 * Converts LoyaltyPointsRepositoryData to and from JSON whose keys equal the property names.
 * fromJson reads each known key into a nullable local, skips unknown keys together with their
 * values, and builds the object after the JSON object closes. toJson writes all four keys in the
 * same order. Unlike the remote adapter, there is no constructor default here, so points must be
 * present.
 */
package de.mineto.app.data.loyaltydata.loyaltypointsdata.model.repository

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class LoyaltyPointsRepositoryDataJsonAdapter(moshi: Moshi) : JsonAdapter<LoyaltyPointsRepositoryData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("loyaltyPointsId", "points", "pointsPerBooklet", "isCampaignActive")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "loyaltyPointsId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "points")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "pointsPerBooklet")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isCampaignActive")

    override fun fromJson(reader: JsonReader): LoyaltyPointsRepositoryData {
        reader.beginObject()
        var loyaltyPointsId: String? = null
        // Kept nullable so that absence can be told apart from a value: a JSON null for points or
        // isCampaignActive throws unexpectedNull at once, while an absent key throws
        // missingProperty only at construction.
        var points: Int? = null
        var pointsPerBooklet: Int? = null
        var campaignActive: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> loyaltyPointsId = nullableStringAdapter.fromJson(reader)
                1 -> points = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("points", "points", reader)
                2 -> pointsPerBooklet = nullableIntAdapter.fromJson(reader)
                3 -> campaignActive = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isCampaignActive", "isCampaignActive", reader)
            }
        }
        reader.endObject()
        // Both missing-property checks run after endObject, and points is checked first, so an
        // object lacking both points and isCampaignActive reports only points. loyaltyPointsId and
        // pointsPerBooklet stay null when absent.
        return LoyaltyPointsRepositoryData(loyaltyPointsId,
            points ?: throw Util.missingProperty("points", "points", reader),
            pointsPerBooklet,
            (campaignActive ?: throw Util.missingProperty("isCampaignActive", "isCampaignActive", reader)))
    }

    override fun toJson(writer: JsonWriter, value: LoyaltyPointsRepositoryData?) {
        // A null value is rejected here; wrapping the adapter with nullSafe makes it write JSON
        // null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("loyaltyPointsId")
        nullableStringAdapter.toJson(writer, value.loyaltyPointsId)
        writer.name("points")
        intAdapter.toJson(writer, value.points)
        writer.name("pointsPerBooklet")
        nullableIntAdapter.toJson(writer, value.pointsPerBooklet)
        writer.name("isCampaignActive")
        booleanAdapter.toJson(writer, value.isCampaignActive)
        writer.endObject()
    }

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("LoyaltyPointsRepositoryData").append(')')
    }
}
