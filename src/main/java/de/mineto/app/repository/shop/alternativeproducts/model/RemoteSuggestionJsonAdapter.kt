/*
 * Converts a suggestion object between JSON and RemoteSuggestion, in which all four keys are
 * required nested objects. fromJson matches each key to its index in the options table and passes
 * the nested value to the adapter for its type, which it gets from Moshi once at construction. The
 * suggestion is built only after the closing brace, so a failure in any nested adapter stops the
 * whole read. toJson writes the four keys in the same fixed order.
 */
package de.mineto.app.repository.shop.alternativeproducts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteSuggestionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteSuggestion>() {
    /**
     * The indices 0 to 3 that selectName returns follow this order and match the when branches
     * below.
     */
    private val options = JsonReader.Options.of("product", "article", "listing", "merchant")

    private val remoteProductAdapter = moshi.adapter<RemoteProduct>(RemoteProduct::class.java,
        emptySet(), "product")

    private val remoteArticleAdapter = moshi.adapter<RemoteArticle>(RemoteArticle::class.java,
        emptySet(), "article")

    private val remoteListingAdapter = moshi.adapter<RemoteListing>(RemoteListing::class.java,
        emptySet(), "listing")

    private val remoteMerchantAdapter = moshi.adapter<RemoteMerchant>(RemoteMerchant::class.java,
        emptySet(), "merchant")

    override fun fromJson(reader: JsonReader): RemoteSuggestion {
        // A null left here after the loop means the key was absent, which missingProperty reports;
        // an explicit JSON null is rejected earlier by unexpectedNull.
        var product: RemoteProduct? = null
        var article: RemoteArticle? = null
        var listing: RemoteListing? = null
        var merchant: RemoteMerchant? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If the key repeats, the later object replaces the earlier one, although each
                    // is still fully parsed.
                    product = remoteProductAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("product", "product", reader)
                }

                1 -> {
                    article = remoteArticleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("article", "article", reader)
                }

                2 -> {
                    listing = remoteListingAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("listing", "listing", reader)
                }

                3 -> {
                    merchant = remoteMerchantAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("merchant", "merchant", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value also consumes any nested structure, so unknown keys of
                    // any shape are ignored.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Example: an object with product, article and listing but no merchant reads all three,
        // then throws here for merchant.
        return RemoteSuggestion(
            product = product ?: throw Util.missingProperty("product", "product", reader),
            article = article ?: throw Util.missingProperty("article", "article", reader),
            listing = listing ?: throw Util.missingProperty("listing", "listing", reader),
            merchant = merchant ?: throw Util.missingProperty("merchant", "merchant", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteSuggestion?) {
        if (value_ == null) {
            // Wrapping this adapter with nullSafe() handles a null suggestion by writing JSON null
            // instead of calling this method.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("product")
        // Each nested value is written by its own adapter, and none of these fields is nullable,
        // so no null handling is needed here.
        remoteProductAdapter.toJson(writer, value_.product)

        writer.name("article")
        remoteArticleAdapter.toJson(writer, value_.article)

        writer.name("listing")
        remoteListingAdapter.toJson(writer, value_.listing)

        writer.name("merchant")
        remoteMerchantAdapter.toJson(writer, value_.merchant)

        writer.endObject()
    }

    override fun toString(): String {
        // Returns a fixed label for debugging that leaves out any field values.
        return ("GeneratedJsonAdapter(" + "RemoteSuggestion" + ')')
    }
}
