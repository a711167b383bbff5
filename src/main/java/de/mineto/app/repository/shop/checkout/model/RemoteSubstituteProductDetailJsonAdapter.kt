/*
 * Converts RemoteSubstituteProductDetail to and from a JSON object with four required keys,
 * handing each value to the nested type's adapter from Moshi. Reading collects the values in any
 * key order and builds the object only after endObject. Writing emits the keys in a fixed order.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteSubstituteProductDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteSubstituteProductDetail>() {
    /**
     * selectName returns the position in this list, so product is 0, article 1, listing 2 and
     * merchant 3. Reordering it without changing the when branches would put values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("product", "article",
        "listing", "merchant")

    /**
     * The nested adapters are resolved once, when this adapter is built, and are reused for every
     * read and write.
     */
    private val remoteSubstituteProductAdapter: JsonAdapter<RemoteSubstituteProduct> =
            moshi.adapter(RemoteSubstituteProduct::class.java, emptySet(), "product")

    private val remoteSubstituteArticleAdapter: JsonAdapter<RemoteSubstituteArticle> =
            moshi.adapter(RemoteSubstituteArticle::class.java, emptySet(), "article")

    private val remoteSubstituteListingAdapter: JsonAdapter<RemoteSubstituteListing> =
            moshi.adapter(RemoteSubstituteListing::class.java, emptySet(), "listing")

    private val remoteSubstituteMerchantAdapter: JsonAdapter<RemoteSubstituteMerchant> =
            moshi.adapter(RemoteSubstituteMerchant::class.java, emptySet(), "merchant")

    override fun fromJson(reader: JsonReader): RemoteSubstituteProductDetail {
        var product: RemoteSubstituteProduct? = null
        var article: RemoteSubstituteArticle? = null
        var listing: RemoteSubstituteListing? = null
        var merchant: RemoteSubstituteMerchant? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a key throws unexpectedNull at once. A repeated key
                // overwrites the earlier value.
                0 -> product = remoteSubstituteProductAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product", "product", reader)
                1 -> article = remoteSubstituteArticleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("article", "article", reader)
                2 -> listing = remoteSubstituteListingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("listing", "listing", reader)
                3 -> merchant = remoteSubstituteMerchantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("merchant", "merchant", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the value must be skipped so the reader lands on the next
                    // name, even when the value is a nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that never appeared leaves its variable null, so missingProperty is thrown here
        // instead. For example, an object with only product and article fails on listing.
        return RemoteSubstituteProductDetail(
                product = product ?: throw Util.missingProperty("product", "product", reader),
        article = article ?: throw Util.missingProperty("article", "article", reader),
        listing = listing ?: throw Util.missingProperty("listing", "listing", reader),
        merchant = merchant ?: throw Util.missingProperty("merchant", "merchant", reader))
    }

    override fun toJson(writer: JsonWriter, value_: RemoteSubstituteProductDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("product")
        remoteSubstituteProductAdapter.toJson(writer, value_.product)

        writer.name("article")
        remoteSubstituteArticleAdapter.toJson(writer, value_.article)

        writer.name("listing")
        remoteSubstituteListingAdapter.toJson(writer, value_.listing)

        writer.name("merchant")
        remoteSubstituteMerchantAdapter.toJson(writer, value_.merchant)

        writer.endObject()
    }

    /**
     * The capacity 51 is the exact length: 21 characters of prefix, 29 of class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("RemoteSubstituteProductDetail").append(')') }
}
