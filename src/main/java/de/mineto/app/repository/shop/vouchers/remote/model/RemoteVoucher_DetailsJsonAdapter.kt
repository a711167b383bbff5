/*
 * Maps RemoteVoucher.Details to and from JSON. Of its seven keys, only benefitType must be present
 * and non-null; the two integer fields and the four other strings accept null or absence. Three
 * sub-adapters are fetched once from Moshi and reused across fields. The options table fixes the
 * index each key gets in fromJson.
 */
package de.mineto.app.repository.shop.vouchers.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteVoucher_DetailsJsonAdapter(
        moshi: Moshi
        ) : JsonAdapter<RemoteVoucher.Details>() {

    /**
     * Indices 0 to 6 follow this order exactly; for example, benefitType is 3 and infoText is 6,
     * matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("productValueThreshold",
            "validFrom", "validTo", "benefitType", "benefitValue", "badgeText", "infoText")

    /**
     * javaObjectType asks for the boxed Integer type so that a JSON null can come back as Kotlin
     * null; the same adapter serves productValueThreshold and benefitValue.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "productValueThreshold")

    /**
     * Shared by validFrom, validTo, badgeText and infoText, all of which stay plain strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "validFrom")

    /**
     * Kept apart from the nullable string adapter because benefitType's result is null-checked and
     * must end up non-null.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "benefitType")

    override fun toJson(writer: JsonWriter, value: RemoteVoucher.Details?) {
        writeRemoteVoucherDetails(writer, value)
    }


    /**
     * Every local starts null, so any optional key missing from the input leaves that property
     * null in the result.
     */
    override fun fromJson(reader: JsonReader): RemoteVoucher.Details {
        var productValueThreshold: Int? = null
        var validFrom: String? = null
        var validTo: String? = null
        var benefitType: String? = null
        var benefitValue: Int? = null
        var badgeText: String? = null
        var infoText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> productValueThreshold = nullableIntAdapter.fromJson(reader)
                1 -> validFrom = nullableStringAdapter.fromJson(reader)
                2 -> validTo = nullableStringAdapter.fromJson(reader)
                3 -> {
                    // A JSON null for benefitType fails immediately inside the loop; an absent key
                    // fails later, at construction.
                    benefitType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("benefitType",
                            "benefitType", reader)
                }
                4 -> benefitValue = nullableIntAdapter.fromJson(reader)
                5 -> badgeText = nullableStringAdapter.fromJson(reader)
                6 -> infoText = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped name first, then value, so extra keys do not break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"benefitValue":5} reads benefitValue as 5 but then throws here, because
        // benefitType was never set.
        return RemoteVoucher.Details(
                productValueThreshold = productValueThreshold,
                validFrom = validFrom,
                validTo = validTo,
                benefitType = benefitType ?: throw Util.missingProperty("benefitType", "benefitType", reader),
                benefitValue = benefitValue,
                badgeText = badgeText,
                infoText = infoText
                )
    }

    fun writeRemoteVoucherDetails(writer: JsonWriter, value: RemoteVoucher.Details?) {
        // Null input is refused; wrap the adapter in nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are written on every call, in the same order as the options table.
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
        writer.name("badgeText")
        nullableStringAdapter.toJson(writer, value.badgeText)
        writer.name("infoText")
        nullableStringAdapter.toJson(writer, value.infoText)
        writer.endObject()
    }

    override fun toString(): String {
        // 43 is the exact length: 21 for the prefix, 21 for RemoteVoucher.Details and 1 for the
        // parenthesis.
        return StringBuilder(43)
            .append("GeneratedJsonAdapter(").append("RemoteVoucher.Details")
            .append(')')
            .toString()
    }
}
