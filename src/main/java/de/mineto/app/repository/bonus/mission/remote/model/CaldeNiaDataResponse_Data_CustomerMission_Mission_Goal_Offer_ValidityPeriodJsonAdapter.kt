/*
 * Converts a ValidityPeriod to and from a JSON object with two string keys. "redeemableFrom" must
 * be present and non-null, while "redeemableUntil" may be null or missing. Two delegate adapters
 * from the same Moshi instance split this rule: the non-null one backs the required field and the
 * nullable one the optional field. fromJson gathers both in any key order before constructing the
 * result.
 */
package de.mineto.app.repository.bonus.mission.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.mineto.app.repository.bonus.mission.remote.model.CaldeNiaResponse.Data.CustomerMission.Mission.Goal.Offer.ValidityPeriod

class CaldeNiaDataResponse_Data_CustomerMission_Mission_Goal_Offer_ValidityPeriodJsonAdapter(moshi: Moshi) :
        JsonAdapter<ValidityPeriod>() {
    private val options: JsonReader.Options = JsonReader.Options.of("redeemableFrom", "redeemableUntil")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "redeemableFrom")

    /**
     * Same String type as stringAdapter; only the declared nullability differs, and the read path
     * below relies on that by storing its result without a null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "redeemableUntil")

    override fun toJson(writer: JsonWriter, value: ValidityPeriod?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("redeemableFrom")
        stringAdapter.toJson(writer, value.redeemableFrom)
        writer.name("redeemableUntil")
        nullableStringAdapter.toJson(writer, value.redeemableUntil)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ValidityPeriod {
        var redeemableFrom: String? = null
        var redeemableUntil: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> redeemableFrom = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redeemableFrom", "redeemableFrom", reader)
                // Null and absence collapse to the same value here: {"redeemableUntil": null} and
                // an object without that key both yield a null redeemableUntil.
                1 -> redeemableUntil = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ValidityPeriod(redeemableFrom ?: throw Util.missingProperty("redeemableFrom", "redeemableFrom", reader),
                redeemableUntil)
    }

    override fun toString(): String = buildString(101) {
        append("GeneratedJsonAdapter(").append("CaldeNiaDataResponse.Data.CustomerMission.Mission.Goal.Offer.ValidityPeriod")
                .append(')')
    }
}
