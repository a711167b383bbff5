/*
 * Converts the JSON of a single product to and from RemoteMyProduct with Moshi. fromJson matches
 * each key against the options table and reads its value into a local through one of the shared
 * delegate adapters. It then builds the object through the plain constructor, or through a
 * reflected defaults constructor cached in constructorRef when grammage is absent. toJson writes
 * every property back in a fixed order under the same JSON names. In both directions refundPrice,
 * isBiocide and priceInformation map to totalRefund, isBioCide and priceInfo.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoteMyProductJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteMyProduct>() {
    /**
     * The order of these names is the contract with selectName in fromJson: index 0 is articleId
     * and index 15 is lorneRexShare, so inserting or moving a name shifts every when branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "articleId",
        "productId",
        "listingId",
        "name",
        "grammage",
        "refundPrice",
        "depositLabel",
        "isBio",
        "isBiocide",
        "isAvailable",
        "priceInformation",
        "imageUrl",
        "itemId",
        "categoryId",
        "orderLimit",
        "lorneRexShare",
    )

    /**
     * Delegate for articleId, productId, name, grammage, imageUrl, itemId and categoryId; wherever
     * it yields null, the caller throws unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "articleId")

    /**
     * Used for listingId and depositLabel, which may be null or absent in the JSON and then stay
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "listingId")

    /**
     * The boxed Int type lets a JSON null become null. The same adapter reads refundPrice,
     * orderLimit and lorneRexShare.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "totalRefund")

    /**
     * Shared by isBio, isBioCide and isAvailable; all three are required, so a null result or a
     * missing key ends in an exception rather than a default false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isBio")

    /**
     * priceInformation may be null or missing; either way priceInfo ends up null.
     */
    private val nullableRemotePriceInformationAdapter: JsonAdapter<RemotePriceInformation?> = moshi.adapter(RemotePriceInformation::class.java, emptySet(), "priceInfo")

    @Volatile
    private var constructorRef: Constructor<RemoteMyProduct>? = null

    /**
     * Keys may arrive in any order, and a repeated key overwrites the earlier value. Each local
     * starts null so the end of the method can tell a missing key apart from one that was read.
     */
    override fun fromJson(reader: JsonReader): RemoteMyProduct {
        var articleId: String? = null
        var productId: String? = null
        var listingId: String? = null
        var name: String? = null
        var grammage: String? = null
        var totalRefund: Int? = null
        var depositLabel: String? = null
        var isBio: Boolean? = null
        var isBioCide: Boolean? = null
        var isAvailable: Boolean? = null
        var priceInfo: RemotePriceInformation? = null
        var imageUrl: String? = null
        var itemId: String? = null
        var categoryId: String? = null
        var orderLimit: Int? = null
        var lorneRexShare: Int? = null
        // Bit 4 is cleared once "grammage" was read; if it stays set, the defaults constructor supplies it.
        var mask1 = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the key in options, or -1 for a key not listed
            // there.
            when (reader.selectName(options)) {
                0 -> {
                    // Required string: an explicit JSON null fails here with unexpectedNull, while
                    // a missing key is reported later by missingProperty.
                    articleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleId", "articleId", reader)
                }

                1 -> {
                    productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "productId", reader)
                }

                2 -> {
                    listingId = nullableStringAdapter.fromJson(reader)
                }

                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }

                4 -> {
                    grammage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grammage", "grammage", reader)
                    // Example: mask1 starts as -1 with all 32 bits set; and with 0xffffffef clears
                    // only bit 4, leaving 0xffffffef, the value the check after endObject compares
                    // against.
                    mask1 = mask1 and 0xffffffef.toInt()
                }

                5 -> {
                    // The JSON key refundPrice fills totalRefund; null or absent leaves it null.
                    totalRefund = nullableIntAdapter.fromJson(reader)
                }

                6 -> {
                    depositLabel = nullableStringAdapter.fromJson(reader)
                }

                7 -> {
                    isBio = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isBio", "isBio", reader)
                }

                8 -> {
                    // The JSON key is isBiocide with a lowercase c, while the property is
                    // isBioCide; the error names both spellings.
                    isBioCide = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isBioCide", "isBiocide", reader)
                }

                9 -> {
                    isAvailable = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isAvailable", "isAvailable", reader)
                }

                10 -> {
                    priceInfo = nullableRemotePriceInformationAdapter.fromJson(reader)
                }

                11 -> {
                    imageUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("imageUrl", "imageUrl", reader)
                }

                12 -> {
                    itemId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("itemId", "itemId", reader)
                }

                13 -> {
                    categoryId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryId", "categoryId", reader)
                }

                14 -> {
                    orderLimit = nullableIntAdapter.fromJson(reader)
                }

                15 -> {
                    lorneRexShare = nullableIntAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown keys are dropped: skipName discards the name and skipValue the whole
                    // value, including nested objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when grammage was read, the one parameter with a default; then every argument
        // is known and the plain constructor runs without reflection.
        if (mask1 == 0xffffffef.toInt()) {
            // The cast grammage as String holds here, because reaching this branch means the
            // grammage case ran and had already rejected null.
            @Suppress("UNCHECKED_CAST")
            return RemoteMyProduct(
                articleId = articleId ?: throw Util.missingProperty("articleId", "articleId", reader),
                productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
                listingId = listingId,
                name = name ?: throw Util.missingProperty("name", "name", reader),
                grammage = grammage as String,
                totalRefund = totalRefund,
                depositLabel = depositLabel,
                isBio = isBio ?: throw Util.missingProperty("isBio", "isBio", reader),
                isBioCide = isBioCide ?: throw Util.missingProperty("isBioCide", "isBiocide", reader),
                isAvailable = isAvailable ?: throw Util.missingProperty("isAvailable", "isAvailable", reader),
                priceInfo = priceInfo,
                imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
                itemId = itemId ?: throw Util.missingProperty("itemId", "itemId", reader),
                categoryId = categoryId ?: throw Util.missingProperty("categoryId", "categoryId", reader),
                orderLimit = orderLimit,
                lorneRexShare = lorneRexShare
            )
        } else {
            // The defaults constructor takes the 16 properties, then the Int bitmask marking which
            // ones take their defaults, then a DefaultConstructorMarker slot passed as null. These
            // parameter types must match the RemoteMyProduct constructor exactly, so changing a
            // property's type or order there means changing this list.
            val localConstructor = this.constructorRef ?: RemoteMyProduct::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, RemotePriceInformation::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Here grammage is still null and bit 4 of mask1 is still set, so the constructor
            // substitutes the default for grammage; required values are checked exactly as in the
            // direct branch.
            return localConstructor.newInstance(
                articleId ?: throw Util.missingProperty("articleId", "articleId", reader),
                productId ?: throw Util.missingProperty("productId", "productId", reader),
                listingId,
                name ?: throw Util.missingProperty("name", "name", reader),
                grammage,
                totalRefund,
                depositLabel,
                isBio ?: throw Util.missingProperty("isBio", "isBio", reader),
                isBioCide ?: throw Util.missingProperty("isBioCide", "isBiocide", reader),
                isAvailable ?: throw Util.missingProperty("isAvailable", "isAvailable", reader),
                priceInfo,
                imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
                itemId ?: throw Util.missingProperty("itemId", "itemId", reader),
                categoryId ?: throw Util.missingProperty("categoryId", "categoryId", reader),
                orderLimit,
                lorneRexShare,
                mask1,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RemoteMyProduct?) {
        // A null product is refused outright; callers that must write null wrap this adapter with
        // nullSafe, as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articleId")
        stringAdapter.toJson(writer, value_.articleId)
        writer.name("productId")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("listingId")
        nullableStringAdapter.toJson(writer, value_.listingId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("grammage")
        stringAdapter.toJson(writer, value_.grammage)
        // Written under refundPrice, the same name fromJson reads, so totalRefund survives a round
        // trip.
        writer.name("refundPrice")
        nullableIntAdapter.toJson(writer, value_.totalRefund)
        writer.name("depositLabel")
        nullableStringAdapter.toJson(writer, value_.depositLabel)
        writer.name("isBio")
        booleanAdapter.toJson(writer, value_.isBio)
        writer.name("isBiocide")
        booleanAdapter.toJson(writer, value_.isBioCide)
        writer.name("isAvailable")
        booleanAdapter.toJson(writer, value_.isAvailable)
        writer.name("priceInformation")
        nullableRemotePriceInformationAdapter.toJson(writer, value_.priceInfo)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("itemId")
        stringAdapter.toJson(writer, value_.itemId)
        writer.name("categoryId")
        stringAdapter.toJson(writer, value_.categoryId)
        writer.name("orderLimit")
        nullableIntAdapter.toJson(writer, value_.orderLimit)
        writer.name("lorneRexShare")
        nullableIntAdapter.toJson(writer, value_.lorneRexShare)
        writer.endObject()
    }

    /**
     * Capacity 37 is the exact length: 21 characters for the prefix, 15 for RemoteMyProduct and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("RemoteMyProduct").append(')')
        }
}
