/*
 * Converts between a JSON object and RemoteShopCouponsData, reading or writing its single
 * couponsOfBasket member through a CouponsOfBasket adapter taken from the Moshi instance at
 * construction. Reading keeps only that key and skips all others, so when the key is absent the
 * result holds null.
 */
package de.mineto.app.repository.shop.coupons.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A `JsonAdapter` for [RemoteShopCouponsData] with Moshi.
 */
internal class RemoteShopCouponsDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoteShopCouponsData>() {
    /**
     * selectName returns 0 for the couponsOfBasket key and -1 for any other name, which is what
     * the when in fromJson branches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("couponsOfBasket")

    private val nullableCouponsOfBasketAdapter: JsonAdapter<CouponsOfBasket?> =
            moshi.adapter(CouponsOfBasket::class.java, emptySet(), "couponsOfBasket")

    public override fun toString(): String = "GeneratedJsonAdapter(RemoteShopCouponsData)"

    public override fun fromJson(reader: JsonReader): RemoteShopCouponsData {
        reader.beginObject()
        var couponsOfBasket: CouponsOfBasket? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If the key appears more than once, the last value wins, because each
                    // occurrence overwrites the variable.
                    couponsOfBasket = nullableCouponsOfBasketAdapter.fromJson(reader)
                }
                else -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteShopCouponsData(
                couponsOfBasket = couponsOfBasket
        )
    }

    public override fun toJson(writer: JsonWriter, value_: RemoteShopCouponsData?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The couponsOfBasket key is written even when the value is null, and the nested adapter
        // handles that value.
        writer.beginObject()
        writer.name("couponsOfBasket")
        nullableCouponsOfBasketAdapter.toJson(writer, value_.couponsOfBasket)
        writer.endObject()
    }
}
