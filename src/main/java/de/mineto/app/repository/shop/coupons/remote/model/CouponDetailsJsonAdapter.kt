/*
 * Converts CouponDetails to and from a JSON object for Moshi. Reading walks the object's keys once
 * and matches each against the options table. It hands each value to a delegate adapter for its
 * type and keeps the results in local variables until the data class is built at the end. Writing
 * emits the five keys in a fixed order through the same delegates.
 */
package de.mineto.app.repository.shop.coupons.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CouponDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<CouponDetails>() {

    /**
     * The position of each name here is what selectName returns, so this order must match the when
     * branches in fromJson: 0 is productValueThreshold and 4 is benefitValue.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("productValueThreshold",
            "validFrom","validTo","benefitType","benefitValue")

    /**
     * Uses the boxed Integer type so that a JSON null reads as null; this one adapter serves both
     * productValueThreshold and benefitValue.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "productValueThreshold")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "validFrom")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "benefitType")

    override fun fromJson(reader: JsonReader): CouponDetails {
        var productValueThreshold: Int? = null
        var validFrom: String? = null
        var validTo: String? = null
        var benefitType: String? = null
        var benefitValue: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options yields -1 and is skipped, while a repeated key simply
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> productValueThreshold = nullableIntAdapter.fromJson(reader)
                1 -> validFrom = nullableStringAdapter.fromJson(reader)
                2 -> validTo = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for benefitType fails here, while a missing key is caught
                // after the loop, so the two cases fail with different errors.
                3 -> benefitType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("benefitType", "benefitType", reader)
                4 -> benefitValue = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"benefitType":"X","extra":1} skips extra and returns details with only
        // benefitType set and the other four fields null.
        return CouponDetails(
                productValueThreshold = productValueThreshold,
                validFrom = validFrom,
                validTo = validTo,
                benefitType = benefitType ?: throw Util.missingProperty("benefitType",
                        "benefitType", reader),
                benefitValue = benefitValue
        )
    }

    override fun toJson(writer: JsonWriter, value: CouponDetails?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productValueThreshold")
        nullableIntAdapter.toJson(writer, value.productValueThreshold)
        writer.name("validFrom")
        nullableStringAdapter.toJson(writer, value.validFrom)
        writer.name("validTo")
        nullableStringAdapter.toJson(writer, value.validTo)
        writer.name("benefitType")
        stringAdapter.toJson(writer, value.benefitType)
        writer.name("benefitValue")
        nullableIntAdapter.toJson(writer, value.benefitValue)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CouponDetails)"
}
