/*
 * Converts between JSON objects and RemoteSubstituteProductDetail, which bundles four required
 * parts: product, article, listing and merchant. Each part is read and written by its own adapter,
 * obtained from the Moshi instance in the constructor, so the shape of each nested object is
 * decided by those adapters rather than here. fromJson collects the four values in one pass over
 * the object's keys and builds the result only after the object is closed. toJson writes the same
 * four keys in a fixed order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteSubstituteProductDetailJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteSubstituteProductDetail>() {
    /**
     * Index order here matches the when branches in fromJson, from "product" at 0 to "merchant" at
     * 3. Reordering the names without the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("product", "article", "listing", "merchant")

    /**
     * Each nested adapter is looked up once at construction and reused on every call to fromJson
     * and toJson.
     */
    private val remoteSubstituteProductAdapter: JsonAdapter<RemoteSubstituteProduct> =
        moshi.adapter<RemoteSubstituteProduct>(
            RemoteSubstituteProduct::class.java, emptySet(),
            "product"
        )

    private val remoteSubstituteArticleAdapter: JsonAdapter<RemoteSubstituteArticle> =
        moshi.adapter<RemoteSubstituteArticle>(
            RemoteSubstituteArticle::class.java, emptySet(),
            "article"
        )

    private val remoteSubstituteListingAdapter: JsonAdapter<RemoteSubstituteListing> =
        moshi.adapter<RemoteSubstituteListing>(
            RemoteSubstituteListing::class.java, emptySet(),
            "listing"
        )

    private val remoteSubstituteMerchantAdapter: JsonAdapter<RemoteSubstituteMerchant> =
        moshi.adapter<RemoteSubstituteMerchant>(
            RemoteSubstituteMerchant::class.java, emptySet(),
            "merchant"
        )

    /**
     * Keys may arrive in any order, and a repeated key replaces the earlier value. An explicit
     * null for any part throws at once via unexpectedNull. A key that never appears throws only
     * after the loop, via missingProperty. For example,
     * {"product":{...},"article":{...},"listing":{...}} is read fully and then fails on merchant.
     */
    override fun fromJson(reader: JsonReader): RemoteSubstituteProductDetail {
        var product: RemoteSubstituteProduct? = null
        var article: RemoteSubstituteArticle? = null
        var listing: RemoteSubstituteListing? = null
        var merchant: RemoteSubstituteMerchant? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> product =
                    remoteSubstituteProductAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "product", "product",
                        reader
                    )
                1 -> article = remoteSubstituteArticleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "article", "article",
                    reader
                )
                2 -> listing = remoteSubstituteListingAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "listing", "listing",
                    reader
                )
                3 -> merchant = remoteSubstituteMerchantAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "merchant",
                    "merchant", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole unknown value, including any nested object or
                    // array, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        // This consumes the closing brace, leaving the reader just past this object for whichever
        // adapter called this one.
        reader.endObject()
        return RemoteSubstituteProductDetail(
            product = product ?: throw Util.missingProperty("product", "product", reader),
            article = article ?: throw Util.missingProperty("article", "article", reader),
            listing = listing ?: throw Util.missingProperty("listing", "listing", reader),
            merchant = merchant ?: throw Util.missingProperty("merchant", "merchant", reader)
        )
    }

    /**
     * Output key order is always product, article, listing, merchant, whatever order the keys had
     * when read.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteSubstituteProductDetail?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable" +
                        " values."
            )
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

    override fun toString(): String {
        // Capacity 51 is the exact label length: 21 characters of prefix, 29 of type name and 1
        // closing parenthesis.
        return buildString(51) {
            append("GeneratedJsonAdapter(").append("RemoteSubstituteProductDetail").append(')')
        }
    }
}
