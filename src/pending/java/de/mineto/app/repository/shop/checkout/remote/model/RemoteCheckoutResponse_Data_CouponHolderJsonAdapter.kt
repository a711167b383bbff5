/*
 * Converts RemoteCheckoutResponse.Data.CouponHolder to and from JSON. It holds a required basketId
 * string and a required list of RemoteCoupon. Each coupon in the list is parsed by the
 * RemoteCoupon adapter that Moshi resolves, so an error in any coupon aborts the whole holder.
 * Unknown keys are skipped, and the holder is built only once the object closes. toJson writes
 * basketId and then coupons.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.mineto.app.repository.shop.checkout.remote.model.RemoteCheckoutResponse.Data
import de.mineto.app.repository.shop.coupons.remote.model.RemoteCoupon

class RemoteCheckoutResponse_Data_CouponHolderJsonAdapter(moshi: Moshi) : JsonAdapter<Data.CouponHolder>() {
    /**
     * Index 0 is basketId and index 1 is coupons, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("basketId", "coupons")
    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "basketId")
    
    /**
     * Builds the List<RemoteCoupon> type so that Moshi returns a list adapter whose elements go
     * through the RemoteCoupon adapter.
     */
    private val listOfRemoteCouponAdapter: JsonAdapter<List<RemoteCoupon>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RemoteCoupon::class.java),
            emptySet(), "coupons")

    /**
     * 62 = 21 + 40 + 1, where "RemoteCheckoutResponse.Data.CouponHolder" is 40 characters long.
     */
    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("RemoteCheckoutResponse.Data.CouponHolder").append(')') }

    override fun fromJson(reader: JsonReader): Data.CouponHolder {
        var basketId: String? = null
        var coupons: List<RemoteCoupon>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    basketId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("basketId",
                            "basketId", reader)
                }
                // An empty array is accepted and gives an empty list. A JSON null throws
                // unexpectedNull.
                1 -> coupons = listOfRemoteCouponAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coupons",
                        "coupons", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name and then the value keeps the reader aligned on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"basketId":"b"} reaches this point with coupons null and throws
        // missingProperty for coupons.
        return Data.CouponHolder(
        	basketId = basketId ?: throw Util.missingProperty("basketId", "basketId", reader),
            coupons = coupons ?: throw Util.missingProperty("coupons", "coupons", reader)
        )
    }

    /**
     * Nullable holders must be written through nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Data.CouponHolder?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("basketId")
        stringAdapter.toJson(writer, value_.basketId)
        writer.name("coupons")
        // Each coupon is serialized by the RemoteCoupon adapter, which writes all of its keys.
        listOfRemoteCouponAdapter.toJson(writer, value_.coupons)
        writer.endObject()
    }
}
