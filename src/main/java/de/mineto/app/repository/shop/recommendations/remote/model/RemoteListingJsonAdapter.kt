/*
 * Reads and writes a RemoteListing through seven delegate adapters that Moshi builds once, at
 * construction. fromJson reads each key into its own nullable local, so that a key that was never
 * seen can be told apart from one that was. After the object ends, the three required fields are
 * checked and the listing is built. toJson writes all seven keys in declaration order. For
 * {"listingId":"a","listingVersion":2,"currentRetailPrice":199,"extra":1} the unknown "extra" is
 * skipped and the four optional fields come out null.
 */
package de.mineto.app.repository.shop.recommendations.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.mineto.app.repository.shop.common.remote.model.RemoteProductDiscount
import de.mineto.app.repository.shop.common.remote.model.RemoteProductLoyaltyBonus

class RemoteListingJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteListing>() {
    /**
     * Position in this list is the branch number in fromJson: 0 listingId through 6 loyaltyBonus.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("listingId", "listingVersion",
        "currentRetailPrice", "totalRefundPrice", "grammage", "discount", "loyaltyBonus")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "listingId")
    /**
     * Shared by listingVersion and currentRetailPrice, which are both non-null Ints.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "listingVersion")
    /**
     * The boxed Integer class is used so that the delegate can return null for totalRefundPrice.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "totalRefundPrice")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "grammage")
    private val nullableRemoteProductDiscountAdapter: JsonAdapter<RemoteProductDiscount?> =
        moshi.adapter(RemoteProductDiscount::class.java, emptySet(), "discount")
    private val nullableRemoteProductLoyaltyBonusAdapter: JsonAdapter<RemoteProductLoyaltyBonus?> =
        moshi.adapter(RemoteProductLoyaltyBonus::class.java, emptySet(), "loyaltyBonus")

    override fun fromJson(reader: JsonReader): RemoteListing {
        var listingId: String? = null
        var listingVersion: Int? = null
        var currentRetailPrice: Int? = null
        var totalRefundPrice: Int? = null
        var grammage: String? = null
        var discount: RemoteProductDiscount? = null
        var loyaltyBonus: RemoteProductLoyaltyBonus? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key fails here at once, e.g. "listingId":
                // null.
                0 -> listingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "listingId", "listingId", reader)
                1 -> listingVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "listingVersion", "listingVersion", reader)
                2 -> currentRetailPrice = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("currentRetailPrice", "currentRetailPrice", reader)
                // Optional fields take whatever the delegate returns, null included, with no
                // check.
                3 -> totalRefundPrice = nullableIntAdapter.fromJson(reader)
                4 -> grammage = nullableStringAdapter.fromJson(reader)
                5 -> discount = nullableRemoteProductDiscountAdapter.fromJson(reader)
                6 -> loyaltyBonus = nullableRemoteProductLoyaltyBonusAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared throws missingProperty only at this point, after the
        // whole object has been read.
        return RemoteListing(
            listingId = listingId ?: throw Util.missingProperty("listingId", "listingId", reader),
            listingVersion = listingVersion ?: throw Util.missingProperty("listingVersion",
                "listingVersion", reader),
            currentRetailPrice = currentRetailPrice ?: throw
                Util.missingProperty("currentRetailPrice", "currentRetailPrice", reader),
            totalRefundPrice = totalRefundPrice,
            grammage = grammage,
            discount = discount,
            loyaltyBonus = loyaltyBonus
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteListing?) {
        // Writing a null listing needs this adapter wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("listingId")
        stringAdapter.toJson(writer, value_.listingId)
        writer.name("listingVersion")
        intAdapter.toJson(writer, value_.listingVersion)
        writer.name("currentRetailPrice")
        intAdapter.toJson(writer, value_.currentRetailPrice)
        writer.name("totalRefundPrice")
        nullableIntAdapter.toJson(writer, value_.totalRefundPrice)
        writer.name("grammage")
        nullableStringAdapter.toJson(writer, value_.grammage)
        writer.name("discount")
        nullableRemoteProductDiscountAdapter.toJson(writer, value_.discount)
        writer.name("loyaltyBonus")
        // Null optional values are passed straight to their delegates.
        nullableRemoteProductLoyaltyBonusAdapter.toJson(writer, value_.loyaltyBonus)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("RemoteListing").append(')')
    }
}
