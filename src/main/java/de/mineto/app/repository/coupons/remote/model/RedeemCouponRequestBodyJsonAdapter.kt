/*
 * Converts RedeemCouponRequestBody to and from a JSON object with the keys bonusCoupon and client,
 * passing each value to a Boolean or String adapter taken from the Moshi instance. Reading accepts
 * the keys in any order, skips unknown keys and fills absent ones with the class defaults, while
 * writing always emits both keys.
 */
package de.mineto.app.repository.coupons.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RedeemCouponRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<RedeemCouponRequestBody>() {
    /**
     * The position of each name here is what selectName returns, so 0 means bonusCoupon and 1
     * means client; reordering this list requires reordering the when branches.
     */
    private val options = JsonReader.Options.of("bonusCoupon", "client")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "bonusCoupon")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "client")

    override fun toString(): String = "GeneratedJsonAdapter(" + "RedeemCouponRequestBody" + ")"

    override fun fromJson(reader: JsonReader): RedeemCouponRequestBody {
        var bonusCoupon: Boolean? = false
        var client: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bonusCoupon = booleanAdapter.fromJson(reader)
                    // An explicit JSON null is rejected with an error, unlike an absent key, which
                    // keeps the default value.
                    if (bonusCoupon == null) {
                        throw Util.unexpectedNull("bonusCoupon", "bonusCoupon", reader)
                    }
                }
                1 -> {
                    client = stringAdapter.fromJson(reader)
                    if (client == null) {
                        throw Util.unexpectedNull("client", "client", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: the input {"client":"WEB"} yields bonusCoupon false and client WEB, and an
        // empty object yields false and MOBILE.
        return RedeemCouponRequestBody(
            bonusCoupon = bonusCoupon ?: false,
            client = client ?: "MOBILE",
        )
    }

    override fun toJson(writer: JsonWriter, value_: RedeemCouponRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bonusCoupon")
        booleanAdapter.toJson(writer, value_.bonusCoupon)
        writer.name("client")
        stringAdapter.toJson(writer, value_.client)
        writer.endObject()
    }
}
