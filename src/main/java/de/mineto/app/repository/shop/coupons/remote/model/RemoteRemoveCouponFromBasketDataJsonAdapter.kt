/*
 * Reads and writes RemoteRemoveCouponFromBasketData, mapping the JSON key deleteCouponFromBasket
 * to the deleteCouponsFromBasket property. Because the value is typed Any, the adapter Moshi
 * supplies for Object accepts whatever JSON appears there, such as a boolean, string, number, list
 * or object. A missing key or a JSON null leaves the property null.
 */
package de.mineto.app.repository.shop.coupons.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteRemoveCouponFromBasketDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoteRemoveCouponFromBasketData>() {

    /**
     * The JSON key lacks the s of the property name, and only this spelling is matched.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("deleteCouponFromBasket")

    /**
     * The last argument is the Kotlin property name, which Moshi uses when reporting errors, not
     * the JSON key.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
            moshi.adapter(Any::class.java, emptySet(), "deleteCouponsFromBasket")

    override fun fromJson(reader: JsonReader): RemoteRemoveCouponFromBasketData {
        var deleteCouponsFromBasket: Any? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Any JSON value under this key is accepted here.
                0 -> deleteCouponsFromBasket = nullableAnyAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteRemoveCouponFromBasketData(deleteCouponsFromBasket)
    }

    override fun toJson(writer: JsonWriter, value: RemoteRemoveCouponFromBasketData?) {
        // A null instance is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key is written with its JSON spelling, so output can be read back by fromJson.
        writer.name("deleteCouponFromBasket")
        nullableAnyAdapter.toJson(writer, value.deleteCouponsFromBasket)
        writer.endObject()
    }

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(")
        append("RemoteRemoveCouponFromBasketData")
        append(')')
    }
}
