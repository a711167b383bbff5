/*
 * Converts RemoteTimeSlotLegacy to and from a JSON object. id, startTime, endTime and bookable are
 * required values, and the fee is read from the JSON key serviceFee as an optional nested
 * RemoteServiceFee. The Strings share one adapter, while the Boolean and the fee each use their
 * own adapter obtained from Moshi, so the fee's inner JSON shape is handled by that adapter.
 * fromJson accepts keys in any order and enforces presence only after endObject, and toJson writes
 * the five keys in a fixed order.
 */
package de.mineto.app.repository.shop.timeslot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteTimeSlotLegacyJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteTimeSlotLegacy>() {

    /**
     * The fifth name is serviceFee, not fee: the JSON key differs from the Kotlin property, and
     * index 4 in fromJson relies on that position.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("id", "startTime", "endTime", "bookable", "serviceFee")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "bookable")

    private val nullableRemoteServiceFeeAdapter: JsonAdapter<RemoteServiceFee?> =
            moshi.adapter(de.mineto.app.repository.shop.timeslot.model.RemoteServiceFee::class.java,
            emptySet(), "fee")

    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(").append("RemoteTimeSlotLegacy").append(')') }

    override fun fromJson(reader: JsonReader): RemoteTimeSlotLegacy {
        var id: String? = null
        var startTime: String? = null
        var endTime: String? = null
        var bookable: Boolean? = null
        // Only fee stays nullable through to the constructor, so a missing serviceFee key gives a
        // slot with no fee rather than an error.
        var fee: de.mineto.app.repository.shop.timeslot.model.RemoteServiceFee? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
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
                    // An explicit null for bookable fails at once, while an absent bookable is
                    // caught only when the result is built.
                    bookable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookable",
                            "bookable", reader)
                }
                4 -> {
                    fee = nullableRemoteServiceFeeAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the name together with its whole value, nested or not, so extra fields
                    // are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"a","startTime":"s","endTime":"e","bookable":false} builds a slot with
        // bookable false and fee null. Dropping endTime throws here, naming endTime.
        return RemoteTimeSlotLegacy(
                id ?: throw Util.missingProperty("id", "id", reader),
                startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
                endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
                bookable ?: throw Util.missingProperty("bookable", "bookable", reader),
                fee
        )}

    override fun toJson(writer: JsonWriter, value_: RemoteTimeSlotLegacy?) {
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
        writer.name("bookable")
        booleanAdapter.toJson(writer, value_.bookable)
        // The value is written under serviceFee so that fromJson above can read it back into fee.
        writer.name("serviceFee")
        nullableRemoteServiceFeeAdapter.toJson(writer, value_.fee)
        writer.endObject()
    }
}
