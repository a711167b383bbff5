/*
 * Converts between JSON objects and RemoteProductListing values with Moshi. fromJson reads each
 * key once, matches it against options and passes its value to a sub-adapter looked up at
 * construction. A bit mask records whether discount and loyaltyBonus appeared. The mask then
 * chooses between the primary constructor and a cached reflective defaults constructor. toJson
 * writes all seven properties back in a fixed order.
 */
package de.mineto.app.repository.shop.common.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class RemoteProductListingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteProductListing>() {
    /**
     * selectName returns a name's position in this list, and the when branches in fromJson use
     * those positions as labels, so reordering or adding names means renumbering the branches.
     */
    private val options = JsonReader.Options.of(
        "listingId",
        "listingVersion",
        "currentRetailPrice",
        "totalRefundPrice",
        "grammage",
        "discount",
        "loyaltyBonus"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "listingId")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "listingVersion")
    /**
     * Looked up with the boxed Integer type so this property can hold null, unlike the primitive
     * int used for the required numbers.
     */
    private val intNullableAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "totalRefundPrice")
    private val stringNullableAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "grammage")
    private val discountNullableAdapter: JsonAdapter<RemoteProductDiscount?> =
        moshi.adapter(RemoteProductDiscount::class.java, emptySet(), "discount")
    private val loyaltyBonusNullableAdapter: JsonAdapter<RemoteProductLoyaltyBonus?> =
        moshi.adapter(RemoteProductLoyaltyBonus::class.java, emptySet(), "loyaltyBonus")

    /**
     * Filled on first use; volatile so other threads see the stored lookup, and a race only
     * repeats it.
     */
    @Volatile
    private var constructorRef: Constructor<RemoteProductListing>? = null

    override fun fromJson(reader: JsonReader): RemoteProductListing {
        var listingId: String? = null
        var listingVersion: Int? = null
        var currentRetailPrice: Int? = null
        var totalRefundPrice: Int? = null
        var grammage: String? = null
        var discount: RemoteProductDiscount? = null
        var loyaltyBonus: RemoteProductLoyaltyBonus? = null
        // All bits start set, and a set bit asks the defaults constructor for a parameter's
        // declared default. Only bits 5 and 6, the positions of discount and loyaltyBonus, are
        // ever cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> run {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required property fails at once; a repeated key
                // overwrites the earlier value.
                0 -> listingId = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("listingId", "listingId", reader)
                1 -> listingVersion = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("listingVersion", "listingVersion", reader)
                2 -> currentRetailPrice = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("currentRetailPrice", "currentRetailPrice", reader)
                // Nullable properties accept JSON null, stay null when absent and never touch the
                // mask.
                3 -> totalRefundPrice = intNullableAdapter.fromJson(reader)
                4 -> grammage = stringNullableAdapter.fromJson(reader)
                5 -> {
                    discount = discountNullableAdapter.fromJson(reader)
                    // Cleared even for an explicit JSON null, so that null is kept rather than
                    // replaced by the default.
                    mask = mask and 0xffffffdf.toInt() // 32
                }
                6 -> {
                    loyaltyBonus = loyaltyBonusNullableAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt() // 64
                }
            }
        }
        reader.endObject()
        // Both defaultable properties were present: use the primary constructor
        if (mask == 0xffffff9f.toInt()) {
            // 0xffffff9f is -1 with 32 and 64 cleared, so this branch runs only when both keys
            // were seen; absent required properties fail via missingProperty.
            return RemoteProductListing(
                listingId = listingId ?: throw missingProperty("listingId", "listingId", reader),
                listingVersion = listingVersion ?: throw missingProperty("listingVersion", "listingVersion", reader),
                currentRetailPrice = currentRetailPrice
                    ?: throw missingProperty("currentRetailPrice", "currentRetailPrice", reader),
                totalRefundPrice = totalRefundPrice,
                grammage = grammage,
                discount = discount,
                loyaltyBonus = loyaltyBonus
            )
        } else {
            // Example: discount present but loyaltyBonus absent leaves mask 0xffffffdf, so bit 6
            // stays set and loyaltyBonus gets its default. Parameter types must match Kotlin's
            // defaults constructor: seven properties, the Int mask, then the marker.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: RemoteProductListing::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaObjectType,
                String::class.java,
                RemoteProductDiscount::class.java,
                RemoteProductLoyaltyBonus::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also {
                    this.constructorRef = it
                }
            // Arguments follow that parameter order, and the trailing null fills the marker slot.
            return localConstructor.newInstance(
                listingId ?: throw missingProperty("listingId", "listingId", reader),
                listingVersion ?: throw missingProperty("listingVersion", "listingVersion", reader),
                currentRetailPrice ?: throw missingProperty("currentRetailPrice", "currentRetailPrice", reader),
                totalRefundPrice,
                grammage,
                discount,
                loyaltyBonus,
                mask,
                null
            )
        }
    }

    /**
     * Nullable values reach their adapters as null; whether their keys then appear depends on the
     * writer's null setting.
     */
    override fun toJson(writer: JsonWriter, value: RemoteProductListing?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("listingId")
        stringAdapter.toJson(writer, value?.listingId)
        writer.name("listingVersion")
        intAdapter.toJson(writer, value?.listingVersion)
        writer.name("currentRetailPrice")
        intAdapter.toJson(writer, value?.currentRetailPrice)
        writer.name("totalRefundPrice")
        intNullableAdapter.toJson(writer, value?.totalRefundPrice)
        writer.name("grammage")
        stringNullableAdapter.toJson(writer, value?.grammage)
        writer.name("discount")
        discountNullableAdapter.toJson(writer, value?.discount)
        writer.name("loyaltyBonus")
        loyaltyBonusNullableAdapter.toJson(writer, value?.loyaltyBonus)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RemoteProductListing)"
}
