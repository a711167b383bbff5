/*
 * Converts an Offer to and from a JSON object holding two nested objects, "discount" and
 * "validityPeriod", both required. It does not parse their contents itself: it obtains one
 * delegate adapter for each type from the Moshi instance and hands the reader or writer to it at
 * the matching key. The nested field rules therefore belong to those delegates. fromJson reads
 * until the closing brace, then fails if either object was null or absent.
 */
package de.mineto.app.repository.bonus.mission.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.mineto.app.repository.bonus.mission.remote.model.CaldeNiaDataResponse.Data.CustomerMission.Mission.Goal.Offer
import de.mineto.app.repository.bonus.mission.remote.model.CaldeNiaDataResponse.Data.CustomerMission.Mission.Goal.Offer.Discount
import de.mineto.app.repository.bonus.mission.remote.model.CaldeNiaDataResponse.Data.CustomerMission.Mission.Goal.Offer.ValidityPeriod

class CaldeNiaDataResponse_Data_CustomerMission_Mission_Goal_OfferJsonAdapter(moshi: Moshi) : JsonAdapter<Offer>() {
    private val options: JsonReader.Options = JsonReader.Options.of("discount", "validityPeriod")

    /**
     * Delegates are resolved once at construction; if the Moshi instance cannot supply an adapter
     * for Discount or ValidityPeriod, this constructor throws instead of a later read.
     */
    private val discountAdapter: JsonAdapter<Discount> = moshi.adapter(Discount::class.java, emptySet(), "discount")

    private val validityPeriodAdapter: JsonAdapter<ValidityPeriod> = moshi.adapter(ValidityPeriod::class.java, emptySet(), "validityPeriod")

    override fun toJson(writer: JsonWriter, value: Offer?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("discount")
        discountAdapter.toJson(writer, value.discount)
        writer.name("validityPeriod")
        validityPeriodAdapter.toJson(writer, value.validityPeriod)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Offer {
        var discount: Discount? = null
        var validityPeriod: ValidityPeriod? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> discount = discountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discount", "discount", reader)
                // The delegate must consume the whole nested object, including its closing brace,
                // so the loop resumes at the next key of the offer.
                1 -> validityPeriod = validityPeriodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validityPeriod", "validityPeriod",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Offer(discount ?: throw Util.missingProperty("discount", "discount", reader),
                validityPeriod ?: throw Util.missingProperty("validityPeriod", "validityPeriod", reader))
    }

    /**
     * The number is only the builder's starting capacity; the string grows past it if needed.
     */
    override fun toString(): String = buildString(86) {
        append("GeneratedJsonAdapter(").append("CaldeNiaDataResponse.Data.CustomerMission.Mission.Goal.Offer")
                .append(')')
    }
}
