/*
 * Converts the booking request body to and from JSON in the same way as the reservation adapter,
 * except that four fields are required: marketId, serviceType, slotId and basketId. fromJson
 * checks each required key twice, once for an explicit null inside the loop and once for absence
 * after it. toJson writes the five keys in declaration order. The class name is the one Moshi's
 * codegen lookup expects for this nested class, so renaming it would stop Moshi from finding the
 * adapter.
 */
package de.mineto.app.repository.shop.timeslot.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "ClassName")
class TimeSlotRemoteSourceOldGateway_BookTimeSlotRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TimeSlotRemoteSourceOldGateway.BookTimeSlotRequestBody>() {

    /**
     * Indexes 0 to 4 map to the when branches in fromJson, so the list and the branches must be
     * reordered together.
     */
    private val options = JsonReader.Options.of("marketId", "serviceType", "slotId", "orderId", "basketId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "marketId")
    /**
     * Used only for orderId, the one field that may be null or missing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "orderId")

    override fun fromJson(reader: JsonReader): TimeSlotRemoteSourceOldGateway.BookTimeSlotRequestBody {
        reader.beginObject()
        var marketId: String? = null
        var serviceType: String? = null
        var slotId: String? = null
        var orderId: String? = null
        var basketId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> marketId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marketId", "marketId", reader)
                1 -> serviceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceType", "serviceType", reader)
                2 -> slotId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slotId", "slotId", reader)
                3 -> orderId = nullableStringAdapter.fromJson(reader)
                4 -> basketId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("basketId", "basketId", reader)
                -1 -> {
                    // An unknown key is consumed as name and then value, so the reader stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"marketId":"m","serviceType":"s","slotId":"1","basketId":"b"} yields orderId
        // null, while dropping basketId throws missingProperty for it here.
        return TimeSlotRemoteSourceOldGateway.BookTimeSlotRequestBody(
            marketId = marketId ?: throw Util.missingProperty("marketId", "marketId", reader),
            serviceType = serviceType ?: throw Util.missingProperty("serviceType", "serviceType", reader),
            slotId = slotId ?: throw Util.missingProperty("slotId", "slotId", reader),
            orderId = orderId,
            basketId = basketId ?: throw Util.missingProperty("basketId", "basketId", reader),
        )
    }

    /**
     * Throws on a null body, and a null orderId is passed to the writer as null.
     */
    override fun toJson(writer: JsonWriter, value_: TimeSlotRemoteSourceOldGateway.BookTimeSlotRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("marketId")
        stringAdapter.toJson(writer, value_.marketId)
        writer.name("serviceType")
        stringAdapter.toJson(writer, value_.serviceType)
        writer.name("slotId")
        stringAdapter.toJson(writer, value_.slotId)
        writer.name("orderId")
        nullableStringAdapter.toJson(writer, value_.orderId)
        writer.name("basketId")
        stringAdapter.toJson(writer, value_.basketId)
        writer.endObject()
    }

    override fun toString(): String {
        // 76 is the exact length of the result: 21 for the prefix, 54 for the type name and 1 for
        // the closing parenthesis.
        return buildString(76) {
            append("GeneratedJsonAdapter(").append("TimeSlotRemoteSourceOldGateway.BookTimeSlotRequestBody").append(')')
        }
    }
}
