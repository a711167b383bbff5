/*
 * Converts a basket product's JSON object to and from RemoteBasket.Product with Moshi. The reader
 * walks the object's keys once and matches each against the options table. It hands each value to
 * the adapter for that property's type and builds the product only after the whole object is
 * consumed. Nullable locals hold the values during the loop, so a key's absence can be told apart
 * from a value. Every property except depositLabel is required: a missing key fails with
 * missingProperty, and an explicit null fails at once with unexpectedNull. Writing emits all
 * eleven properties in the table's order.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import de.mineto.app.repository.shop.common.remote.model.RemoteProductAttributes

class RemoteBasket_ProductJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteBasket.Product>() {

    /**
     * The position of each key fixes the index that selectName returns, so productId is 0 and
     * listing is 10; the when branches in fromJson must be renumbered if a key is inserted or
     * moved.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "productId",
        "nan",
        "title",
        "depositLabel",
        "imageURL",
        "attributes",
        "orderLimit",
        "categories",
        "detailsViewRequired",
        "articleId",
        "listing"
    )

    /**
     * One String adapter serves productId, nan, title, imageURL and articleId; the name argument
     * labels the lookup rather than tying the adapter to that one field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "productId"
    )

    /**
     * Same String type as stringAdapter but declared nullable, and fromJson takes its result
     * without a null check, so a null read for depositLabel is stored as is.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "depositLabel"
    )

    private val remoteProductAttributesAdapter: JsonAdapter<RemoteProductAttributes> =
        moshi.adapter(
            RemoteProductAttributes::class.java,
            emptySet(),
            "attributes"
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "orderLimit"
    )

    /**
     * Built as a parameterized List<String> type so the element type reaches Moshi; the bare List
     * class would carry no element type after erasure.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java
        ),
        emptySet(),
        "categories"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "detailsViewRequired"
    )

    private val listingAdapter: JsonAdapter<RemoteBasket.Listing> = moshi.adapter(
        RemoteBasket.Listing::class.java,
        emptySet(),
        "listing"
    )

    /**
     * Capacity 42 is exactly the length of the finished text: 21 characters for the prefix and its
     * parenthesis, 20 for the type name, 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(42) { append("GeneratedJsonAdapter(").append("RemoteBasket.Product").append(')') }

    override fun fromJson(reader: JsonReader): RemoteBasket.Product {
        // Every local starts as null, meaning not yet seen; after the loop, a null in any required
        // local means its key never appeared.
        var productId: String? = null
        var nan: String? = null
        var title: String? = null
        var depositLabel: String? = null
        var imageURL: String? = null
        var attributes: RemoteProductAttributes? = null
        var orderLimit: Int? = null
        var categories: List<String>? = null
        var detailsViewRequired: Boolean? = null
        var articleId: String? = null
        var listing: RemoteBasket.Listing? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the matched key's index in options, or -1 for any other name.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // object do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value; an explicit null throws here,
                // before any later key is read.
                0 -> productId = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("productId", "productId", reader)
                1 -> nan = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("nan", "nan", reader)
                2 -> title = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("title", "title", reader)
                // The only branch without a null check, so depositLabel may end up null, absent or
                // a string.
                3 -> depositLabel = nullableStringAdapter.fromJson(reader)
                4 -> imageURL = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("imageURL", "imageURL", reader)
                5 -> attributes = remoteProductAttributesAdapter.fromJson(reader)
                    ?: throw unexpectedNull("attributes", "attributes", reader)
                6 -> orderLimit = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("orderLimit", "orderLimit", reader)
                7 -> categories = listOfStringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("categories", "categories", reader)
                8 -> detailsViewRequired = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull("detailsViewRequired", "detailsViewRequired", reader)
                9 -> articleId = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("articleId", "articleId", reader)
                10 -> listing = listingAdapter.fromJson(reader)
                    ?: throw unexpectedNull("listing", "listing", reader)
            }
        }
        // The object is closed before the checks below, so a missing property is reported only
        // after the whole object has been consumed.
        reader.endObject()

        // The checks run in argument order: if both title and listing are missing, the error names
        // title; depositLabel passes through even when null.
        return RemoteBasket.Product(
            productId = productId ?: throw missingProperty("productId", "productId", reader),
            nan = nan ?: throw missingProperty("nan", "nan", reader),
            title = title ?: throw missingProperty("title", "title", reader),
            depositLabel = depositLabel,
            imageURL = imageURL ?: throw missingProperty("imageURL", "imageURL", reader),
            attributes = attributes ?: throw missingProperty("attributes", "attributes", reader),
            orderLimit = orderLimit ?: throw missingProperty("orderLimit", "orderLimit", reader),
            categories = categories ?: throw missingProperty("categories", "categories", reader),
            detailsViewRequired = detailsViewRequired ?: throw missingProperty("detailsViewRequired", "detailsViewRequired", reader),
            articleId = articleId ?: throw missingProperty("articleId", "articleId", reader),
            listing = listing ?: throw missingProperty("listing", "listing", reader)
        )
    }

    /**
     * A null value is rejected before beginObject, so nothing is written for it.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteBasket.Product?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productId")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("nan")
        stringAdapter.toJson(writer, value_.nan)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        // The depositLabel name is written even when its value is null; the writer's null handling
        // decides what finally appears.
        writer.name("depositLabel")
        nullableStringAdapter.toJson(writer, value_.depositLabel)
        writer.name("imageURL")
        stringAdapter.toJson(writer, value_.imageURL)
        writer.name("attributes")
        remoteProductAttributesAdapter.toJson(writer, value_.attributes)
        writer.name("orderLimit")
        intAdapter.toJson(writer, value_.orderLimit)
        writer.name("categories")
        listOfStringAdapter.toJson(writer, value_.categories)
        writer.name("detailsViewRequired")
        booleanAdapter.toJson(writer, value_.detailsViewRequired)
        writer.name("articleId")
        stringAdapter.toJson(writer, value_.articleId)
        writer.name("listing")
        listingAdapter.toJson(writer, value_.listing)
        writer.endObject()
    }
}
