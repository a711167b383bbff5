/*
 * Converts RemoteCouponCodeBody to and from a JSON object holding one string key, couponCode.
 * Unlike the nullable fields elsewhere in this package, this field is required: fromJson throws
 * when the key is absent or its value is JSON null. A successful parse therefore always yields a
 * non-null coupon code.
 */
package de.mineto.app.repository.shop.coupons.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteCouponCodeBodyJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteCouponCodeBody>() {

    private val options: JsonReader.Options = JsonReader.Options.of("couponCode")

    /**
     * Typed as non-null String, but fromJson still checks the value it returns for null by hand.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "couponCode")

    override fun fromJson(reader: JsonReader): RemoteCouponCodeBody {
        // Starts as null so that, after the loop, a remaining null shows that the key was never
        // seen.
        var couponCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    couponCode = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails at once, naming both the property and the JSON
                    // key.
                    if (couponCode == null) {
                        throw Util.unexpectedNull("couponCode", "couponCode", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached with null only when the key never appeared, e.g. for {}; this reports a missing
        // property instead of an unexpected null.
        if (couponCode == null) {
            throw Util.missingProperty("couponCode", "couponCode", reader)
        }
        return RemoteCouponCodeBody(couponCode)
    }

    override fun toJson(writer: JsonWriter, value: RemoteCouponCodeBody?) {
        // A null instance is rejected instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("couponCode")
        stringAdapter.toJson(writer, value.couponCode)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("RemoteCouponCodeBody")
        append(')')
    }
}
