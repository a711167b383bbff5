/*
 * Reads and writes RemoteRemoveVoucherFromBasketData, passing the deleteCouponFromBasket value
 * through Moshi's adapter for Any.
 */
package de.mineto.app.repository.shop.vouchers.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteRemoveVoucherFromBasketDataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RemoteRemoveVoucherFromBasketData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("deleteCouponFromBasket")

    /**
     * Moshi's Any adapter decodes into plain maps, lists, strings, doubles, booleans or null,
     * whichever the JSON holds.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java,
            emptySet(), "deleteVouchersFromBasket")

    /**
     * Capacity 55: 21 for the prefix, 33 for the class name and 1 for the bracket.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("RemoteRemoveVoucherFromBasketData").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteRemoveVoucherFromBasketData {
        // Null when the key is missing or its value is JSON null, so callers cannot tell these two
        // cases apart from this field.
        var deleteVouchersFromBasket: Any? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> deleteVouchersFromBasket = this.nullableAnyAdapter.fromJson(reader)
                -1 -> {
                    // Keys other than deleteCouponFromBasket are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteRemoveVoucherFromBasketData(deleteVouchersFromBasket)
    }

    override fun toJson(writer: JsonWriter, value_: RemoteRemoveVoucherFromBasketData?) {
        // Throws on null input instead of writing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deleteCouponFromBasket")
        this.nullableAnyAdapter.toJson(writer, value_.deleteVouchersFromBasket)
        writer.endObject()
    }
}
