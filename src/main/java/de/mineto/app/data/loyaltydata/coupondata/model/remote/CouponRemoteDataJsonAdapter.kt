/*
 * Reads and writes CouponRemoteData as a JSON object with the keys appId, code and coupons.
 * fromJson walks the keys in any order and matches them against a fixed Options table. It passes
 * each value to a String or List<Coupon> adapter taken from the shared Moshi instance, and drops
 * unknown keys. The object is built only after the closing brace, so a missing key fails through
 * missingProperty while an explicit null fails earlier through unexpectedNull. toJson always
 * writes the same three keys in this order.
 */
package de.mineto.app.data.loyaltydata.coupondata.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 *  A JSON adapter for [CouponRemoteData] with the Moshi library.
 */

class CouponRemoteDataJsonAdapter(moshi: Moshi) : JsonAdapter<CouponRemoteData>() {
    /**
     * selectName returns the position in this list, so the branches 0, 1 and 2 in fromJson depend
     * on this order; -1 stands for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appId", "code", "coupons")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "appId")

    /**
     * The parameterized List type lets Moshi resolve the Coupon adapter for every element of the
     * array.
     */
    private val listOfCouponAdapter: JsonAdapter<List<CouponRemoteData.Coupon>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, CouponRemoteData.Coupon::class.java),
        emptySet(),
        "coupons"
    )

    override fun toString(): String = "GeneratedJsonAdapter(CouponRemoteData)"

    override fun fromJson(reader: JsonReader): CouponRemoteData {
        var appId: String? = null
        var code: String? = null
        var coupons: List<CouponRemoteData.Coupon>? = null
        reader.beginObject()
        // A repeated key simply overwrites the earlier value: {"code":"A","code":"B"} yields
        // couponId "B".
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    appId = stringAdapter.fromJson(reader)
                    appId ?: throw Util.unexpectedNull(
                        "appId", "appId",
                        reader
                    )
                }
                1 -> {
                    code = stringAdapter.fromJson(reader)
                    // Only this key differs from its property name, so the error names both
                    // couponId and code.
                    code ?: throw Util.unexpectedNull(
                        "couponId", "code",
                        reader
                    )
                }
                2 -> {
                    coupons = listOfCouponAdapter.fromJson(reader)
                    coupons ?: throw Util.unexpectedNull(
                        "coupons", "coupons",
                        reader
                    )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CouponRemoteData(
            appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
            couponId = code ?: throw Util.missingProperty("couponId", "code", reader),
            coupons = coupons ?: throw Util.missingProperty("coupons", "coupons", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CouponRemoteData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appId")
        stringAdapter.toJson(writer, value.appId)
        writer.name("code")
        stringAdapter.toJson(writer, value.couponId)
        writer.name("coupons")
        listOfCouponAdapter.toJson(writer, value.coupons)
        writer.endObject()
    }
}
