/*
 * Maps RemoteSubOrder to and from a JSON object via Moshi, with one nested adapter per value type,
 * resolved when the adapter is built. fromJson gathers the five keys in any order into nullable
 * locals. It constructs the sub-order after endObject and throws if a required key was never seen.
 * timeSlot is the only field allowed to be null or missing, and it is parsed by the nested
 * RemoteTimeSlot adapter.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteSubOrderJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteSubOrder>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("channel", "isOpen", "status", "timeSlot", "orderActions")

    /**
     * Reused for both channel and status.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "channel")
    /**
     * Bound to the primitive boolean type, so isOpen must be a JSON true or false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isOpen")

    private val nullableRemoteTimeSlotAdapter: JsonAdapter<RemoteTimeSlot?> =
        moshi.adapter(RemoteTimeSlot::class.java, emptySet(), "timeSlot")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "orderActions")

    override fun fromJson(reader: JsonReader): RemoteSubOrder {
        reader.beginObject()
        var channel: String? = null
        var isOpen: Boolean? = null
        var status: String? = null
        var timeSlot: RemoteTimeSlot? = null
        var orderActions: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    channel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel", "channel", reader)
                }
                1 -> {
                    // A JSON null for isOpen throws here rather than defaulting to false.
                    isOpen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOpen", "isOpen", reader)
                }
                2 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                }
                3 -> {
                    // There is no null check here: a JSON null and a missing timeSlot both leave
                    // it null.
                    timeSlot = nullableRemoteTimeSlotAdapter.fromJson(reader)
                }
                4 -> {
                    orderActions = listOfStringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("orderActions", "orderActions", reader)
                }
                -1 -> {
                    // Extra keys are dropped. The name has to be skipped first because selectName
                    // does not consume it when it returns -1.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required locals that are still null mean their key was absent. For example,
        // {"channel":"x","status":"y","orderActions":[]} passes the channel check and then fails
        // on isOpen. A repeated key keeps its last value.
        return RemoteSubOrder(
            channel = channel ?: throw Util.missingProperty("channel", "channel", reader),
            isOpen = isOpen ?: throw Util.missingProperty("isOpen", "isOpen", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            timeSlot = timeSlot,
            orderActions = orderActions ?: throw Util.missingProperty("orderActions", "orderActions", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteSubOrder?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channel")
        stringAdapter.toJson(writer, value_.channel)
        writer.name("isOpen")
        booleanAdapter.toJson(writer, value_.isOpen)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("timeSlot")
        // timeSlot is written even when null. Whether the pair then appears in the output depends
        // on the writer's serializeNulls setting.
        nullableRemoteTimeSlotAdapter.toJson(writer, value_.timeSlot)
        writer.name("orderActions")
        listOfStringAdapter.toJson(writer, value_.orderActions)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(36).append("GeneratedJsonAdapter(").append("RemoteSubOrder").append(')').toString()
    }
}
