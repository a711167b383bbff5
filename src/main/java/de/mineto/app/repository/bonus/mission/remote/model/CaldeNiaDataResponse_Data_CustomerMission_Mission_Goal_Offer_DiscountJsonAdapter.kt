/*
 * Converts a Discount to and from a JSON object whose only recognized key is "conditions", a list
 * handled by a list adapter obtained from the Moshi instance at construction. Reading walks the
 * object's keys, keeps the last "conditions" value seen and skips every other key. It builds the
 * Discount only after the closing brace. Writing emits the one key in the same shape.
 */
package de.mineto.app.repository.bonus.mission.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.mineto.app.repository.bonus.mission.remote.model.CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer.Discount

class CaldeNiaDataResponse_Data_CustomerMission_Mission_Goal_Offer_DiscountJsonAdapter(moshi: Moshi) : JsonAdapter<Discount>() {
    /**
     * Precompiled key table: selectName returns 0 for "conditions" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("conditions")

    private val listOfConditionAdapter: JsonAdapter<List<Discount.Condition>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Discount.Condition::class.java), emptySet(), "conditions")

    override fun toJson(writer: JsonWriter, value: Discount?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("conditions")
        listOfConditionAdapter.toJson(writer, value.conditions)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Discount {
        var conditions: List<Discount.Condition>? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null here throws at once, while an absent key fails later at
                // construction. A repeated key overwrites the earlier list.
                0 -> conditions = listOfConditionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conditions", "conditions", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Discount(conditions ?: throw Util.missingProperty("conditions", "conditions", reader))
    }

    override fun toString(): String = buildString(95) {
        append("GeneratedJsonAdapter(").append("CaldeNiaDataResponse.Data.CustomerMission.Mission.Goal.Offer.Discount")
                .append(')')
    }
}
