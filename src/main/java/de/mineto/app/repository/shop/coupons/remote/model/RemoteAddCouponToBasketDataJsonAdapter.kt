/*
 * Reads and writes RemoteAddCouponToBasketData, whose single JSON key addCouponToBasket maps to
 * the coupon property. The Coupon value itself is parsed and written by the adapter Moshi supplies
 * for that class. A missing key or a JSON null leaves coupon null, and unknown keys are skipped.
 */
package de.mineto.app.repository.shop.coupons.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RemoteAddCouponToBasketDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoteAddCouponToBasketData>() {

    /**
     * Only this JSON name is matched; the Kotlin property is called coupon, so the two names must
     * be kept apart when editing.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("addCouponToBasket")

    private val nullableCouponAdapter: JsonAdapter<Coupon?> =
            moshi.adapter(Coupon::class.java, emptySet(), "coupon")

    override fun fromJson(reader: JsonReader): RemoteAddCouponToBasketData {
        var coupon: Coupon? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Any JSON under this key is handed to the Coupon adapter.
                0 -> coupon = nullableCouponAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteAddCouponToBasketData(coupon)
    }

    override fun toJson(writer: JsonWriter, value: RemoteAddCouponToBasketData?) {
        // Writing a null instance fails rather than emitting JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("addCouponToBasket")
        nullableCouponAdapter.toJson(writer, value.coupon)
        writer.endObject()
    }

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(")
        append("RemoteAddCouponToBasketData")
        append(')')
    }
}
