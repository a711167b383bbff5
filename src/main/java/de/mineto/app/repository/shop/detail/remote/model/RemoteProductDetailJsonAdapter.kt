/*
 * Converts one product-detail JSON object to and from RemoteProductDetail using Moshi. A single
 * options table maps the twenty JSON keys to indexes 0 to 19. fromJson reads the object key by key
 * into local nullable variables and hands each value to a field adapter resolved once at
 * construction, then builds the result after the closing brace. The keys productId, listingId,
 * imageUrl, title, currentPrice, productInfos and isBuyable are required: an explicit null fails
 * at once and an absent key fails at construction, while every other key simply stays null. toJson
 * writes the same keys back in table order.
 */
package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import de.mineto.app.repository.shop.common.remote.model.RemoteDiscount
import de.mineto.app.repository.shop.common.remote.model.RemoteProduct
import de.mineto.app.repository.shop.common.remote.model.RemoteTag
import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is used only here, to resolve each nested adapter once; every later read and
 * write reuses these fields.
 */
class RemoteProductDetailJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteProductDetail>() {

    /**
     * selectName returns a key's position in this list, and the branches in fromJson and the write
     * order in toJson follow that position, so inserting a key mid-list shifts every later index.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("productId", "listingId", "imageUrl", "additionalImageUrls",
                    "title", "grammage", "currentPrice", "productInfos", "tags", "totalRefund",
                    "depositLabel", "discount", "variants", "orderAmountLimit",
                    "recommendedProducts", "nutriScore", "qsCertificationMark",
                    "hazardsAndWarnings", "tiers", "isBuyable")

    /**
     * Shared by the five required string keys; a null read from it is turned into an error by the
     * caller.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "productId")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(
                    Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "additionalImageUrls")

    /**
     * Shared by grammage, totalRefund, depositLabel and nutriScore, which may be null or absent.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "grammage")

    /**
     * A non-null list type, because productInfos is required; its Kotlin property is
     * remoteProductInfos, not the JSON key.
     */
    private val listOfRemoteProductInfoAdapter: JsonAdapter<List<RemoteProductInfo>> =
            moshi.adapter(
                    Types.newParameterizedType(List::class.java, RemoteProductInfo::class.java),
                    emptySet(), "remoteProductInfos")

    private val nullableListOfRemoteTagAdapter: JsonAdapter<List<RemoteTag>?> =
            moshi.adapter(
                    Types.newParameterizedType(List::class.java, RemoteTag::class.java),
                    emptySet(), "remoteTags")

    private val nullableRemoteDiscountAdapter: JsonAdapter<RemoteDiscount?> =
            moshi.adapter(RemoteDiscount::class.java, emptySet(), "remoteDiscount")

    private val nullableListOfRemoteProductVariantAdapter:
            JsonAdapter<List<RemoteProductVariant>?> =
            moshi.adapter(
                    Types.newParameterizedType(List::class.java, RemoteProductVariant::class.java),
                    emptySet(), "remoteVariants")

    /**
     * javaObjectType gives the boxed Integer, so a JSON null can be held in orderAmountLimit.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "orderAmountLimit")

    private val nullableListOfRemoteProductAdapter: JsonAdapter<List<RemoteProduct>?> =
            moshi.adapter(
                    Types.newParameterizedType(List::class.java, RemoteProduct::class.java),
                    emptySet(), "recommendedProducts")

    /**
     * Boxed Boolean lets qsCertificationMark be null, unlike the primitive boolean adapter used
     * for isBuyable below.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "qsCertificationMark")

    private val nullableRemoteHazardsAndWarningsAdapter:
            JsonAdapter<RemoteHazardsAndWarnings?> =
            moshi.adapter(RemoteHazardsAndWarnings::class.java, emptySet(), "hazardsAndWarnings")

    private val nullableListOfRemoteTierAdapter: JsonAdapter<List<RemoteTier>?> =
            moshi.adapter(
                    Types.newParameterizedType(List::class.java, RemoteTier::class.java),
                    emptySet(), "tiers")

    /**
     * Boolean::class.java is the primitive type, so isBuyable must be a real true or false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "isBuyable")

    /**
     * The capacity matches the result length: 21 characters for the prefix, 19 for
     * RemoteProductDetail and 1 for the closing parenthesis make 41.
     */
    override fun toString(): String =
            StringBuilder(41).append("GeneratedJsonAdapter(")
                    .append("RemoteProductDetail").append(')').toString()

    override fun fromJson(reader: JsonReader): RemoteProductDetail {
        // Every local starts null. After the loop, a null required value can only mean its key
        // never appeared, because an explicit null throws inside the loop. If a key repeats, the
        // later value overwrites the earlier one.
        var productId: String? = null
        var listingId: String? = null
        var imageUrl: String? = null
        var additionalImageUrls: List<String>? = null
        var title: String? = null
        var grammage: String? = null
        var currentPrice: String? = null
        var productInfos: List<RemoteProductInfo>? = null
        var remoteTags: List<RemoteTag>? = null
        var totalRefund: String? = null
        var depositLabel: String? = null
        var discount: RemoteDiscount? = null
        var remoteVariants: List<RemoteProductVariant>? = null
        var orderAmountLimit: Int? = null
        var recommendedProducts: List<RemoteProduct>? = null
        var nutriScore: String? = null
        var qsCertificationMark: Boolean? = null
        var hazardsAndWarnings: RemoteHazardsAndWarnings? = null
        var tiers: List<RemoteTier>? = null
        var isBuyable: Boolean? = null
        // Throws if the next token is not an object start, so arrays or primitives are rejected
        // before any key is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // The result is the key's index in options, or -1 for a name not in the table.
            when (reader.selectName(options)) {
                // A required key given as null fails here with unexpectedNull instead of later
                // being reported as missing.
                0 -> productId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("productId", "productId", reader)
                1 -> listingId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("listingId", "listingId", reader)
                2 -> imageUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("imageUrl", "imageUrl", reader)
                3 -> additionalImageUrls = nullableListOfStringAdapter.fromJson(reader)
                4 -> title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                5 -> grammage = nullableStringAdapter.fromJson(reader)
                6 -> currentPrice = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("currentPrice", "currentPrice", reader)
                // The error names both the Kotlin property, remoteProductInfos, and the JSON key,
                // productInfos, since they differ.
                7 -> productInfos = listOfRemoteProductInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("remoteProductInfos", "productInfos", reader)
                // The JSON key is tags but the value goes into remoteTags; discount and variants
                // below are renamed the same way.
                8 -> remoteTags = nullableListOfRemoteTagAdapter.fromJson(reader)
                9 -> totalRefund = nullableStringAdapter.fromJson(reader)
                10 -> depositLabel = nullableStringAdapter.fromJson(reader)
                11 -> discount = nullableRemoteDiscountAdapter.fromJson(reader)
                12 -> remoteVariants = nullableListOfRemoteProductVariantAdapter.fromJson(reader)
                13 -> orderAmountLimit = nullableIntAdapter.fromJson(reader)
                14 -> recommendedProducts = nullableListOfRemoteProductAdapter.fromJson(reader)
                15 -> nutriScore = nullableStringAdapter.fromJson(reader)
                16 -> qsCertificationMark = nullableBooleanAdapter.fromJson(reader)
                17 -> hazardsAndWarnings = nullableRemoteHazardsAndWarningsAdapter.fromJson(reader)
                18 -> tiers = nullableListOfRemoteTierAdapter.fromJson(reader)
                19 -> isBuyable = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isBuyable", "isBuyable", reader)
                -1 -> {
                    // Unknown keys are skipped name and value together, so extra fields from the
                    // server are ignored instead of failing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the caller's reader is positioned after this object.
        reader.endObject()
        // Only required keys that never appeared reach these throws. For example, JSON holding
        // every key except isBuyable passes the loop and fails on the last argument.
        return RemoteProductDetail(
                productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
                listingId = listingId ?: throw Util.missingProperty("listingId", "listingId", reader),
                imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
                additionalImageUrls = additionalImageUrls,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                grammage = grammage,
                currentPrice = currentPrice
                        ?: throw Util.missingProperty("currentPrice", "currentPrice", reader),
                remoteProductInfos =
                        productInfos
                                ?: throw Util.missingProperty("remoteProductInfos", "productInfos",
                                        reader),
                remoteTags = remoteTags,
                totalRefund = totalRefund,
                depositLabel = depositLabel,
                remoteDiscount = discount,
                remoteVariants = remoteVariants,
                orderAmountLimit = orderAmountLimit,
                recommendedProducts = recommendedProducts,
                nutriScore = nutriScore,
                qsCertificationMark = qsCertificationMark,
                hazardsAndWarnings = hazardsAndWarnings,
                tiers = tiers,
                isBuyable = isBuyable ?: throw Util.missingProperty("isBuyable", "isBuyable", reader)
        )
    }

    /**
     * A null value is refused because this adapter writes only objects; nulls must be handled by a
     * nullSafe wrapper around it.
     */
    override fun toJson(writer: JsonWriter, value_: RemoteProductDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productId")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("listingId")
        stringAdapter.toJson(writer, value_.listingId)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("additionalImageUrls")
        nullableListOfStringAdapter.toJson(writer, value_.additionalImageUrls)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("grammage")
        nullableStringAdapter.toJson(writer, value_.grammage)
        writer.name("currentPrice")
        stringAdapter.toJson(writer, value_.currentPrice)
        writer.name("productInfos")
        // Written under productInfos so that fromJson's index 7 reads it back.
        listOfRemoteProductInfoAdapter.toJson(writer, value_.remoteProductInfos)
        writer.name("tags")
        // Uses the JSON names tags, discount and variants rather than the remote-prefixed property
        // names, matching the options table.
        nullableListOfRemoteTagAdapter.toJson(writer, value_.remoteTags)
        writer.name("totalRefund")
        nullableStringAdapter.toJson(writer, value_.totalRefund)
        writer.name("depositLabel")
        nullableStringAdapter.toJson(writer, value_.depositLabel)
        writer.name("discount")
        nullableRemoteDiscountAdapter.toJson(writer, value_.remoteDiscount)
        writer.name("variants")
        nullableListOfRemoteProductVariantAdapter.toJson(writer, value_.remoteVariants)
        writer.name("orderAmountLimit")
        nullableIntAdapter.toJson(writer, value_.orderAmountLimit)
        writer.name("recommendedProducts")
        nullableListOfRemoteProductAdapter.toJson(writer, value_.recommendedProducts)
        writer.name("nutriScore")
        nullableStringAdapter.toJson(writer, value_.nutriScore)
        writer.name("qsCertificationMark")
        nullableBooleanAdapter.toJson(writer, value_.qsCertificationMark)
        writer.name("hazardsAndWarnings")
        nullableRemoteHazardsAndWarningsAdapter.toJson(writer, value_.hazardsAndWarnings)
        writer.name("tiers")
        nullableListOfRemoteTierAdapter.toJson(writer, value_.tiers)
        writer.name("isBuyable")
        // isBuyable is written last, mirroring its index 19 in the options table.
        booleanAdapter.toJson(writer, value_.isBuyable)
        writer.endObject()
    }
}
