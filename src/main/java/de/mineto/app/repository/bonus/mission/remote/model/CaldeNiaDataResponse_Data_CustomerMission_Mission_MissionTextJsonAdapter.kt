/*
 * Converts a MissionText to and from a JSON object of seven string keys, of which only "headline"
 * and "subline" are required and non-null. The options table fixes the key-to-index mapping that
 * fromJson's when branches depend on, and toJson writes the keys in that same order. Reading
 * collects each field into a local and skips unknown keys. It checks the two required fields only
 * after the whole object has been read, so their position in the input does not matter.
 */
package de.mineto.app.repository.bonus.mission.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.mineto.app.repository.bonus.mission.remote.model.CaldeNiaResponse.Data.CustomerMission.Mission.MissionText

class CaldeNiaDataResponse_Data_CustomerMission_Mission_MissionTextJsonAdapter(moshi: Moshi) : JsonAdapter<MissionText>() {
    /**
     * Index order matters: each position here must match the numbered branch in fromJson, so
     * inserting a key in the middle shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("additionalNote", "headline", "maxReward", "legalNote",
        "redemptionNote", "subline", "validity")

    /**
     * One nullable delegate serves all five optional text fields, and one non-null delegate serves
     * headline and subline.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "additionalNote")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "headline")

    override fun toJson(writer: JsonWriter, value: MissionText?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("additionalNote")
        nullableStringAdapter.toJson(writer, value.additionalNote)
        writer.name("headline")
        stringAdapter.toJson(writer, value.headline)
        writer.name("maxReward")
        nullableStringAdapter.toJson(writer, value.maxReward)
        writer.name("legalNote")
        nullableStringAdapter.toJson(writer, value.legalNote)
        writer.name("redemptionNote")
        nullableStringAdapter.toJson(writer, value.redemptionNote)
        writer.name("subline")
        stringAdapter.toJson(writer, value.subline)
        writer.name("validity")
        nullableStringAdapter.toJson(writer, value.validity)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): MissionText {
        var additionalNote: String? = null
        var headline: String? = null
        var maxReward: String? = null
        var legalNote: String? = null
        var redemptionNote: String? = null
        var subline: String? = null
        var validity: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> additionalNote = nullableStringAdapter.fromJson(reader)
                // For example {"headline": null} fails here with an unexpected-null error, while
                // an object lacking headline reaches the missing-property check instead.
                1 -> headline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headline", "headline", reader)
                2 -> maxReward = nullableStringAdapter.fromJson(reader)
                3 -> legalNote = nullableStringAdapter.fromJson(reader)
                4 -> redemptionNote = nullableStringAdapter.fromJson(reader)
                5 -> subline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subline", "subline", reader)
                6 -> validity = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are passed by position, so their order must follow the MissionText
        // constructor: additionalNote, headline, maxReward, legalNote, redemptionNote, subline,
        // validity.
        return MissionText(additionalNote, headline ?: throw Util.missingProperty("headline", "headline", reader),
            maxReward, legalNote, redemptionNote,
            subline ?: throw Util.missingProperty("subline", "subline", reader),
            validity)
    }

    override fun toString(): String = buildString(87) {
        append("GeneratedJsonAdapter(").append("CaldeNiaDataResponse.Data.CustomerMission.Mission.MissionText").append(')')
    }
}
