/*
 * Converts PaybackRepositoryData to and from JSON with Moshi. Here paybackId and paybackNumber may
 * be null or absent, but points is required. fromJson reads each key by its index in a prebuilt
 * Options table and skips unknown keys, failing only when points is null or missing. toJson writes
 * the three keys in a fixed order and passes null strings through to the shared nullable adapter.
 */
package de.mineto.app.data.loyaltydata.paybackdata.model.repository

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaybackRepositoryDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaybackRepositoryData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("paybackId", "paybackNumber",
            "points")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "paybackId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "points")

    override fun fromJson(reader: JsonReader): PaybackRepositoryData {
        reader.beginObject()
        var paybackId: String? = null
        var paybackNumber: String? = null
        var points: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here, so an explicit null and a missing key both leave
                // paybackId null, which hasPaybackId then reports as false.
                0 -> paybackId = nullableStringAdapter.fromJson(reader)
                1 -> paybackNumber = nullableStringAdapter.fromJson(reader)
                2 -> {
                    // Unlike the strings, points must be a non-null number, so {"points": null}
                    // throws here.
                    points = intAdapter.fromJson(reader)
                    if (points == null) {
                        throw Util.unexpectedNull("points", "points", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only points is checked after the loop, because both strings are allowed to stay null; {}
        // fails, while {"points":0} parses to two nulls and 0.
        if (points == null) {
            throw Util.missingProperty("points", "points", reader)
        }
        return PaybackRepositoryData(
                paybackId,
                paybackNumber,
                points
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaybackRepositoryData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paybackId")
        nullableStringAdapter.toJson(writer, value_.paybackId)
        writer.name("paybackNumber")
        nullableStringAdapter.toJson(writer, value_.paybackNumber)
        writer.name("points")
        intAdapter.toJson(writer, value_.points)
        writer.endObject()
    }

    /**
     * The capacity of 43 is the exact label length: 21 + 21 + 1 characters.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PaybackRepositoryData").append(')')
    }
}
