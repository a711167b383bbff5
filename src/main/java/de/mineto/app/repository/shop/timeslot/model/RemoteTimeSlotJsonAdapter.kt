/*
 * Reads and writes RemoteTimeSlot as a flat JSON object of id, startTime, endTime, selected,
 * serviceFee and labels. The three Strings share one String adapter, while the Boolean, the Int
 * and the optional label list each get their own adapter from the Moshi instance. fromJson fills
 * nullable locals as keys arrive in any order, then checks that all five required values were
 * seen. toJson writes all six keys back under the same names, in declaration order.
 */
package de.mineto.app.repository.shop.timeslot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteTimeSlotJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteTimeSlot>() {

    /**
     * The index selectName returns comes from this list, so branch 0 is id through branch 5 is
     * labels. Reordering these names without also changing the branches would store values in the
     * wrong fields.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("id", "startTime", "endTime", "selected", "serviceFee",
            "labels")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "selected")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "serviceFee")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java),
            emptySet(), "labels")

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(").append("RemoteTimeSlot").append(')') }

    override fun fromJson(reader: JsonReader): RemoteTimeSlot {
        // A null local here means the key has not been seen yet; only labels may still be null
        // when the result is built.
        var id: String? = null
        var startTime: String? = null
        var endTime: String? = null
        var selected: Boolean? = null
        var serviceFee: Int? = null
        var labels: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Each required field rejects an explicit JSON null at once, before the rest
                    // of the object is read.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    startTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
                            "startTime", reader)
                }

                2 -> {
                    endTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime",
                            "endTime", reader)
                }

                3 -> {
                    selected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected",
                            "selected", reader)
                }

                4 -> {
                    serviceFee = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceFee",
                            "serviceFee", reader)
                }

                5 -> {
                    // labels has no null check, so an absent key, or whatever the list adapter
                    // returns for a JSON null, goes straight to the constructor.
                    labels = nullableListOfStringAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes an entire nested object or array, so unknown structured
                    // fields do not leave the reader out of step.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object with id, startTime, endTime and selected but no serviceFee is read
        // fully and then fails here on serviceFee. An absent labels key simply becomes null.
        return RemoteTimeSlot(
                id ?: throw Util.missingProperty("id", "id", reader),
                startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
                endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
                selected ?: throw Util.missingProperty("selected", "selected", reader),
                serviceFee ?: throw Util.missingProperty("serviceFee", "serviceFee", reader),
                labels
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteTimeSlot?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("startTime")
        stringAdapter.toJson(writer, value_.startTime)
        writer.name("endTime")
        stringAdapter.toJson(writer, value_.endTime)
        writer.name("selected")
        booleanAdapter.toJson(writer, value_.selected)
        writer.name("serviceFee")
        intAdapter.toJson(writer, value_.serviceFee)
        writer.name("labels")
        nullableListOfStringAdapter.toJson(writer, value_.labels)
        writer.endObject()
    }
}
