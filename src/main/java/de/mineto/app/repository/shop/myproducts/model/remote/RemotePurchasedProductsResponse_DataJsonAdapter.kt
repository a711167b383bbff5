package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Converts RemotePurchasedProductsResponse.Data to and from a JSON object holding one key,
 * "purchasedProducts". fromJson hands that value to the RemotePurchasedProducts adapter from
 * Moshi, where the product list rules are enforced. Unknown keys are skipped, and a missing or
 * null purchasedProducts yields Data with a null field instead of an error.
 */
class RemotePurchasedProductsResponse_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemotePurchasedProductsResponse.Data>() {
    /**
     * The only recognised key; selectName returns 0 for it and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("purchasedProducts")
    private val nullableRemotePurchasedProductsAdapter: JsonAdapter<RemotePurchasedProducts?> = moshi.adapter<RemotePurchasedProducts>(
            RemotePurchasedProducts::class.java, emptySet(), "purchasedProducts")

    override fun fromJson(reader: JsonReader): RemotePurchasedProductsResponse.Data {
        var purchasedProducts: RemotePurchasedProducts? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // If the key repeats, the last value wins.
                0 -> purchasedProducts = this.nullableRemotePurchasedProductsAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Nothing here is required, so {} parses to Data(null).
        return RemotePurchasedProductsResponse.Data(purchasedProducts)
    }

    override fun toJson(writer: JsonWriter, value_: RemotePurchasedProductsResponse.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("purchasedProducts")
        this.nullableRemotePurchasedProductsAdapter.toJson(writer, value_.purchasedProducts)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(58).append("GeneratedJsonAdapter(").append("RemotePurchasedProductsResponse.Data").append(')').toString()
    }
}
