/*
 * Maps the response's data object to RemoteCheckoutResponse.Data: a required checkout, plus
 * optional basket and coupons entries. Values flow key by key through three delegate adapters
 * taken from Moshi. checkout is checked twice: once for an explicit null while reading, and once
 * for absence after the object is closed. The JSON key coupons is stored in the voucherHolder
 * property and is written back from it.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteCheckoutResponse_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteCheckoutResponse.Data>() {
    /**
     * Gives checkout index 0, basket 1 and coupons 2 for the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("checkout", "basket", "coupons")

    private val remoteCheckoutAdapter: JsonAdapter<RemoteCheckout> =
            moshi.adapter<RemoteCheckout>(RemoteCheckout::class.java, emptySet(), "checkout")

    private val nullableBasketAdapter: JsonAdapter<RemoteCheckoutResponse.Data.Basket?> =
            moshi.adapter<RemoteCheckoutResponse.Data.Basket?>(RemoteCheckoutResponse.Data.Basket::class.java,
            emptySet(), "basket")

    /**
     * The "voucherHolder" argument is the property name used in error text; the JSON key actually
     * read and written for this value is coupons.
     */
    private val nullableVoucherHolderAdapter: JsonAdapter<RemoteCheckoutResponse.Data.VoucherHolder?> =
            moshi.adapter<RemoteCheckoutResponse.Data.VoucherHolder?>(RemoteCheckoutResponse.Data.VoucherHolder::class.java,
            emptySet(), "voucherHolder")

    override fun fromJson(reader: JsonReader): RemoteCheckoutResponse.Data {
        var checkout: RemoteCheckout? = null
        var basket: RemoteCheckoutResponse.Data.Basket? = null
        var voucherHolder: RemoteCheckoutResponse.Data.VoucherHolder? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit "checkout": null fails right here through unexpectedNull, which
                // names both the property and the JSON key.
                0 -> {
                    checkout = remoteCheckoutAdapter.fromJson(reader)
                    if (checkout == null) {
                        throw Util.unexpectedNull("checkout", "checkout", reader)
                    }
                }
                1 -> basket = nullableBasketAdapter.fromJson(reader)
                2 -> voucherHolder = nullableVoucherHolderAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the checkout key never appeared, missingProperty is thrown here, after the whole
        // object has been read. basket and voucherHolder simply stay null when absent. Example:
        // {"basket":null} fails on checkout.
        return RemoteCheckoutResponse.Data(
                checkout = checkout ?: throw Util.missingProperty("checkout", "checkout", reader),
                basket = basket,
                voucherHolder = voucherHolder
        )
    }

    /**
     * Writes voucherHolder under the coupons key, the same name fromJson looks for, so the output
     * reads back into the same fields.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteCheckoutResponse.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("checkout")
        remoteCheckoutAdapter.toJson(writer, value_.checkout)
        writer.name("basket")
        nullableBasketAdapter.toJson(writer, value_.basket)
        writer.name("coupons")
        nullableVoucherHolderAdapter.toJson(writer, value_.voucherHolder)
        writer.endObject()
    }

    /**
     * 49 is the exact label length: 21 for the prefix, 27 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("RemoteCheckoutResponse.Data").append(')')
    }
}
