/*
 * Converts the getCoupons object into GetCoupons, reading a required status string, a required
 * list of coupons and an optional paybackEwe object. Each list element goes through the adapter
 * Moshi returns for the list type, so one malformed coupon fails the list and everything above it.
 * fromJson collects values into local nullables while keys arrive in any order, and checks the
 * required ones only after endObject. writeValue emits the three keys in a fixed order.
 */
package de.mineto.app.repository.coupons.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteCouponsResponse_Data_GetCouponsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteCouponsResponse.Data.GetCoupons>() {
    /**
     * Indexes 0, 1 and 2 must stay aligned with the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("couponStatus", "coupons",
            "paybackEwe")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "couponStatus")

    /**
     * An empty JSON array is accepted and gives an empty list; only null or an absent key is
     * rejected.
     */
    private val listOfCouponAdapter: JsonAdapter<List<RemoteCouponsResponse.Data.GetCoupons.Coupon>>
            = moshi.adapter(Types.newParameterizedType(List::class.java,
            RemoteCouponsResponse.Data.GetCoupons.Coupon::class.java), emptySet(), "coupons")

    private val nullablePaybackEweAdapter:
            JsonAdapter<RemoteCouponsResponse.Data.GetCoupons.PaybackEwe?> =
            moshi.adapter(RemoteCouponsResponse.Data.GetCoupons.PaybackEwe::class.java, emptySet(),
            "paybackEwe")

    override fun toJson(writer: JsonWriter, value: RemoteCouponsResponse.Data.GetCoupons?) {
        writeValue(writer, value)
    }

    override fun fromJson(reader: JsonReader): RemoteCouponsResponse.Data.GetCoupons {
        var couponStatus: String? = null
        var coupons: List<RemoteCouponsResponse.Data.GetCoupons.Coupon>? = null
        var paybackEwe: RemoteCouponsResponse.Data.GetCoupons.PaybackEwe? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> couponStatus = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("couponStatus", "couponStatus", reader)
                1 -> coupons = listOfCouponAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("coupons", "coupons", reader)
                // paybackEwe stays null both when the key is absent and when it is explicitly
                // null, so the two cases cannot be told apart afterwards.
                2 -> paybackEwe = nullablePaybackEweAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With input {"couponStatus":"ok"}, the loop finishes, couponStatus passes, and then
        // coupons throws missingProperty. The checks run in constructor-argument order.
        return RemoteCouponsResponse.Data.GetCoupons(
                couponStatus = couponStatus ?: throw Util.missingProperty("couponStatus",
                        "couponStatus", reader),
                coupons = coupons ?: throw Util.missingProperty("coupons", "coupons", reader),
                paybackEwe = paybackEwe
        )
    }

    fun writeValue(writer: JsonWriter, value: RemoteCouponsResponse.Data.GetCoupons?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("couponStatus")
        stringAdapter.toJson(writer, value.couponStatus)
        writer.name("coupons")
        listOfCouponAdapter.toJson(writer, value.coupons)
        writer.name("paybackEwe")
        nullablePaybackEweAdapter.toJson(writer, value.paybackEwe)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(59)
                .append("GeneratedJsonAdapter(")
                .append("RemoteCouponsResponse.Data.GetCoupons")
                .append(')')
                .toString()
    }
}
