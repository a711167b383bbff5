/*
 * Maps a JSON object with minimumOrderAmount and lowestTablePrice onto RemoteTimeSlotFeeInfo's
 * basketValue and deliveryFee, both non-null Ints handled by one shared Int adapter. fromJson
 * collects values into nullable locals while it scans keys, then requires both before it builds
 * the object. An explicit null therefore fails during the scan, while an absent key fails only
 * after endObject. toJson emits the two keys in a fixed order.
 */
package de.mineto.app.repository.shop.timeslot.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteTimeSlotFeeInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteTimeSlotFeeInfo>() {

    /**
     * Index 0 is minimumOrderAmount and 1 is lowestTablePrice, and the when branches in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("minimumOrderAmount", "lowestTablePrice")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "basketValue")

    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(").append("RemoteTimeSlotFeeInfo").append(')') }

    override fun fromJson(reader: JsonReader): RemoteTimeSlotFeeInfo {
        var minBasketValue: Int? = null
        var deliveryFee: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null fails here and the error names both the property and the
                    // JSON key; a repeated key overwrites the earlier value.
                    minBasketValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("basketValue",
                            "minimumOrderAmount", reader)
                }
                1 -> {
                    deliveryFee = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deliveryFee", "lowestTablePrice", reader)
                }
                -1 -> {

                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"minimumOrderAmount":1500,"lowestTablePrice":299,"x":1} yields basketValue
        // 1500 and deliveryFee 299, with x skipped. If lowestTablePrice is omitted, this step
        // throws after the whole object has been consumed.
        return RemoteTimeSlotFeeInfo(
                minBasketValue ?: throw Util.missingProperty("basketValue",
                        "minimumOrderAmount", reader), deliveryFee ?: throw Util.missingProperty("deliveryFee", "lowestTablePrice", reader)
        )}

    override fun toJson(writer: JsonWriter, value_: RemoteTimeSlotFeeInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("minimumOrderAmount")
        intAdapter.toJson(writer, value_.basketValue)
        writer.name("lowestTablePrice")
        intAdapter.toJson(writer, value_.deliveryFee)
        writer.endObject()
    }
}
