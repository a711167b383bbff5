/*
 * Converts a Condition to and from a JSON object holding one numeric key, "incentiveValue", read
 * and written through the float adapter Moshi supplies. fromJson accepts keys in any order and
 * ignores unknown keys together with their values. It throws if incentiveValue is null or never
 * appears, so every Condition it returns carries a number.
 */
package de.mineto.app.repository.bonus.mission.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.mineto.app.repository.bonus.mission.remote.model.CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer.Discount.Condition

class CaldeNiaDataResponse_Data_CustomerMission_Mission_Goal_Offer_Discount_ConditionJsonAdapter(moshi: Moshi) : JsonAdapter<Condition>() {
    private val options: JsonReader.Options = JsonReader.Options.of("incentiveValue")

    private val incentiveValueAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "incentiveValue")

    override fun toJson(writer: JsonWriter, value: Condition?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("incentiveValue")
        incentiveValueAdapter.toJson(writer, value.incentiveValue)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Condition {
        // Null means the key has not been seen yet; if the key never appears it stays null, and
        // the check after endObject turns that into an error.
        var incentiveValue: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> incentiveValue = incentiveValueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("incentiveValue",
                        "incentiveValue", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a nested object or array whole, so an unknown key with a
                    // structured value does not derail the loop.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Condition(incentiveValue ?: throw Util.missingProperty("incentiveValue", "incentiveValue", reader))
    }

    override fun toString(): String = buildString(105) {
        append("GeneratedJsonAdapter(").append("CaldeNiaDataResponse.Data.CustomerMission.Mission.Goal.Offer.Discount.Condition")
                .append(')')
    }
}
