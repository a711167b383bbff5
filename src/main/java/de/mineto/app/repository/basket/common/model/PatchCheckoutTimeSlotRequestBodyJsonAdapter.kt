/*
 * Converts PatchCheckoutTimeSlotRequestBody to and from JSON with the keys basketId and
 * timeslotId. The JSON key uses a lower-case s, while the Kotlin property is timeSlotId. Error
 * messages name both, the property first and the JSON key second. Both values are required
 * strings: an explicit null is rejected during the loop and an absent key after the object is
 * closed.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class PatchCheckoutTimeSlotRequestBodyJsonAdapter(
        moshi: Moshi) : JsonAdapter<PatchCheckoutTimeSlotRequestBody>() {
    /**
     * Matching is exact, so an input key spelled timeSlotId gets -1 and is skipped. That leaves
     * timeSlotId unset and leads to a missing-property failure.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("basketId", "timeslotId")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "basketId")

    /**
     * 54 is the exact result length: 21 prefix characters, 32 for the name and one parenthesis.
     */
    override fun toString(): String = buildString(54) {
            append("GeneratedJsonAdapter(").append("PatchCheckoutTimeSlotRequestBody").append(')')
        }

    override fun fromJson(reader: JsonReader): PatchCheckoutTimeSlotRequestBody {
        var basketId: String? = null
        var timeSlotId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    basketId = stringAdapter.fromJson(reader)
                    if (basketId == null) {
                        throw Util.unexpectedNull("basketId", "basketId", reader)
                    }
                }
                1 -> {
                    timeSlotId = stringAdapter.fromJson(reader)
                    if (timeSlotId == null) {
                        throw Util.unexpectedNull("timeSlotId", "timeslotId", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (basketId == null) {
            throw Util.missingProperty("basketId", "basketId", reader)
        }
        if (timeSlotId == null) {
            throw Util.missingProperty("timeSlotId", "timeslotId", reader)
        }
        return PatchCheckoutTimeSlotRequestBody(basketId, timeSlotId)
    }

    override fun toJson(writer: JsonWriter, value: PatchCheckoutTimeSlotRequestBody?) {

        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("basketId")
        stringAdapter.toJson(writer, value.basketId)
        // Writes the same lower-case key that fromJson expects, so output from this adapter reads
        // back through it unchanged.
        writer.name("timeslotId")
        stringAdapter.toJson(writer, value.timeSlotId)
        writer.endObject()
    }
}
