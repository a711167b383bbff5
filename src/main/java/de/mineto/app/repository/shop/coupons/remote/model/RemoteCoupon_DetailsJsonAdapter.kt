/*
 * Converts RemoteCoupon.Details to and from JSON using the same key-matching loop as the coupon
 * adapter. benefitType is the only required field: a missing key or an explicit null throws. The
 * two numbers and the two date strings may be absent or null and stay null. toJson writes the five
 * keys in a fixed order, and the writer decides whether null values appear.
 */
package de.mineto.app.repository.shop.coupons.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.mineto.app.repository.shop.coupons.remote.model.RemoteCoupon.Details

class RemoteCoupon_DetailsJsonAdapter(moshi: Moshi) : JsonAdapter<Details>() {
    /**
     * These indices drive the when branches in fromJson, so their order has to stay in step with
     * them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("productValueThreshold",
            "validFrom", "validTo", "benefitType", "benefitValue")
    
    /**
     * javaObjectType gives java.lang.Integer rather than primitive int, so a JSON null reads as
     * null instead of failing. The adapter is shared by productValueThreshold and benefitValue.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "productValueThreshold")
    
    /**
     * Shared by validFrom and validTo. The strings are passed through as read, with no date
     * parsing here.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "validFrom")
    
    /**
     * This non-null adapter is used only for benefitType.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "benefitType")

    /**
     * 42 = 21 + 20 + 1, the length of "GeneratedJsonAdapter(RemoteCoupon.Details)".
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("RemoteCoupon.Details").append(')') }

    override fun fromJson(reader: JsonReader): Details {
        var productValueThreshold: Int? = null
        var validFrom: String? = null
        var validTo: String? = null
        var benefitType: String? = null
        var benefitValue: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> productValueThreshold = nullableIntAdapter.fromJson(reader)
                1 -> validFrom = nullableStringAdapter.fromJson(reader)
                2 -> validTo = nullableStringAdapter.fromJson(reader)
                // An explicit null is rejected here. An absent key is rejected when Details is
                // built below.
                3 -> benefitType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("benefitType",
                        "benefitType", reader)
                4 -> benefitValue = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped together with their whole value, so newer server
                    // fields do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A details object of {} fails here on benefitType, even though the other four fields may
        // all be null.
        return Details(
        	productValueThreshold = productValueThreshold,
            validFrom = validFrom,
            validTo = validTo,
            benefitType = benefitType ?: throw Util.missingProperty("benefitType", "benefitType", reader),
            benefitValue = benefitValue
        )
    }

    /**
     * The coupon adapter calls this only for non-null details. Calling it directly with null
     * throws.
     */
    override fun toJson(writer: JsonWriter, value_: Details?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productValueThreshold")
        nullableIntAdapter.toJson(writer, value_.productValueThreshold)
        writer.name("validFrom")
        nullableStringAdapter.toJson(writer, value_.validFrom)
        writer.name("validTo")
        nullableStringAdapter.toJson(writer, value_.validTo)
        writer.name("benefitType")
        stringAdapter.toJson(writer, value_.benefitType)
        writer.name("benefitValue")
        nullableIntAdapter.toJson(writer, value_.benefitValue)
        writer.endObject()
    }
}
