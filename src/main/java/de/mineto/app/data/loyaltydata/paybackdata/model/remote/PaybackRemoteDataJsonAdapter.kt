/*
 * Converts PaybackRemoteData to and from JSON with Moshi, and treats each of its three fields as
 * mandatory and non-null. fromJson walks the object once, matching each key by its index in a
 * prebuilt Options table. It passes values to a shared String adapter or to an Int adapter, and
 * builds the object only after checking that all three fields were seen. toJson writes the same
 * three keys in a fixed order.
 */
package de.mineto.app.data.loyaltydata.paybackdata.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaybackRemoteDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaybackRemoteData>() {

    /**
     * The when branches in fromJson depend on this index order (0 = id, 1 = paybackNumber, 2 =
     * paybackPoints), so reordering these keys without reordering the branches would assign values
     * to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "paybackNumber",
            "paybackPoints")

    /**
     * Both id and paybackNumber are read and written through this one adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "paybackId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "points")

    override fun fromJson(reader: JsonReader): PaybackRemoteData {
        reader.beginObject()
        var paybackId: String? = null
        var paybackNumber: String? = null
        var points: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    paybackId = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected at once, so {"id": null} throws instead of
                    // leaving paybackId unset.
                    if (paybackId == null) {
                        throw Util.unexpectedNull("paybackId", "id", reader)
                    }
                }
                1 -> {
                    paybackNumber = stringAdapter.fromJson(reader)
                    if (paybackNumber == null) {
                        throw Util.unexpectedNull("paybackNumber", "paybackNumber", reader)
                    }
                }
                2 -> {
                    points = intAdapter.fromJson(reader)
                    if (points == null) {
                        throw Util.unexpectedNull("points", "paybackPoints", reader)
                    }
                }
                -1 -> {
                    // Unknown keys come back as index -1 and have both their name and value
                    // skipped, so extra fields in the payload are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local still null, and these checks turn that into a
        // missing-property error; for example, {"id":"a","paybackNumber":"b"} fails on points.
        if (paybackId == null) {
            throw Util.missingProperty("paybackId", "id", reader)
        }
        if (paybackNumber == null) {
            throw Util.missingProperty("paybackNumber", "paybackNumber", reader)
        }
        if (points == null) {
            throw Util.missingProperty("points", "paybackPoints", reader)
        }
        return PaybackRemoteData(
                paybackId,
                paybackNumber,
                points
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaybackRemoteData?) {
        // Null values are refused here, so callers that need null output must wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.paybackId)
        writer.name("paybackNumber")
        stringAdapter.toJson(writer, value_.paybackNumber)
        writer.name("paybackPoints")
        intAdapter.toJson(writer, value_.points)
        writer.endObject()
    }

    /**
     * The capacity of 39 is the exact length of the fixed label: 21 + 17 + 1 characters.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PaybackRemoteData").append(')')
    }
}
