/*
 * Converts CouponsOfBasket to and from JSON for Moshi. The coupons array goes through Moshi's list
 * adapter, which reads each element with the Coupon adapter, so one coupon that lacks name, code
 * or type fails the whole basket.
 */
package de.mineto.app.repository.shop.coupons.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class CouponsOfBasketJsonAdapter(moshi: Moshi) : JsonAdapter<CouponsOfBasket>() {

    private val options: JsonReader.Options = JsonReader.Options.of("basketId","coupons")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "basketId")

    /**
     * The element type Coupon makes Moshi use its Coupon adapter for every entry in the list.
     */
    private val nullableListOfCouponAdapter: JsonAdapter<List<Coupon>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Coupon::class.java),
                    emptySet(), "coupons")

    override fun fromJson(reader: JsonReader): CouponsOfBasket {
        var basketId: String? = null
        var coupons: List<Coupon>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null basketId fails here, while an absent one fails after the loop.
                0 -> basketId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("basketId",
                        "basketId", reader)
                1 -> coupons = nullableListOfCouponAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"basketId":"b1"} yields a basket whose coupons value is null, not an empty
        // list.
        return CouponsOfBasket(
                basketId = basketId ?: throw Util.missingProperty("basketId", "basketId", reader),
                coupons = coupons
        )
    }

    /**
     * Throws on a null basket unless wrapped with nullSafe(), then writes basketId and coupons,
     * always in that order.
     */
    override fun toJson(writer: JsonWriter, value: CouponsOfBasket?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("basketId")
        stringAdapter.toJson(writer, value.basketId)
        writer.name("coupons")
        nullableListOfCouponAdapter.toJson(writer, value.coupons)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CouponsOfBasket)"
}
