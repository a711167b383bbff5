/*
 * Reads and writes RemoteAddVoucherToBasketData, handing the single addCouponToBasket value to the
 * RemoteVoucher adapter from Moshi.
 */
package de.mineto.app.repository.shop.vouchers.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteAddVoucherToBasketDataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RemoteAddVoucherToBasketData>() {
    /**
     * There is only one name, so selectName yields 0 for addCouponToBasket and -1 for anything
     * else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("addCouponToBasket")

    private val nullableRemoteVoucherAdapter: JsonAdapter<RemoteVoucher?> =
            moshi.adapter(RemoteVoucher::class.java, emptySet(), "voucher")

    /**
     * Capacity 50 equals the output length: 21 for the prefix, 28 for the class name and 1 for the
     * bracket.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("RemoteAddVoucherToBasketData").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteAddVoucherToBasketData {
        // Stays null when the key is missing or holds JSON null.
        var voucher: RemoteVoucher? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> voucher = this.nullableRemoteVoucherAdapter.fromJson(reader)
                -1 -> {
                    // Any other key is skipped with its whole value, including nested objects.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteAddVoucherToBasketData(voucher)
    }

    override fun toJson(writer: JsonWriter, value_: RemoteAddVoucherToBasketData?) {
        // Writing a null wrapper throws rather than emitting JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("addCouponToBasket")
        this.nullableRemoteVoucherAdapter.toJson(writer, value_.voucher)
        writer.endObject()
    }
}
