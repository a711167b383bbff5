/*
 * Converts between JSON objects and RemoteCheckoutBasketItem values for Moshi. The init block
 * resolves one delegate adapter per distinct value type from the given Moshi instance, and
 * fromJson and writeValue reuse them on every call. Reading matches each key against the options
 * table by index and collects values in local variables, then builds the item once the object is
 * closed. Writing emits all twelve keys in one fixed order. Required properties are rejected both
 * when present as JSON null and when absent, while the optional ones simply stay null.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.mineto.app.repository.basket.common.model.RemoteMinDelivery

/**
 * Moshi adapter that reads and writes [RemoteCheckoutBasketItem] as JSON.
 */
class RemoteCheckoutBasketItemJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteCheckoutBasketItem>() {
    /**
     * Key table for selectName: the position of each name here is the number matched in fromJson's
     * when branches, so reordering one without the other puts values into the wrong properties.
     */
    private val options: JsonReader.Options
    /**
     * Shared by the required id and currencyCode keys, even though it is resolved under the
     * basketId name.
     */
    private val stringAdapter: JsonAdapter<String>
    private val nullableStringAdapter: JsonAdapter<String?>
    private val intAdapter: JsonAdapter<Int>
    private val listOfRemoteMerchantBasketAdapter:
        JsonAdapter<List<RemoteMerchantBasket>>
    private val nullableRemoteMinDeliveryAdapter: JsonAdapter<RemoteMinDelivery?>
    private val nullableIntAdapter: JsonAdapter<Int?>
    private val nullableListOfRemoteOptionalFeesAdapter:
        JsonAdapter<List<RemoteOptionalFees>?>

    init {
        // The JSON key "id" is read into the basketId property; every other key has the same name
        // as its property.
        options = JsonReader.Options.of("id", "orderId", "version", "merchantBaskets",
                "articlePrice", "minDelivery", "refundPrice", "obneRix",
                "totalPrice", "reservationTotal", "currencyCode", "optionalFees")
        // The JSON key id and the property basketId differ, which is why the error helpers below
        // receive both names.
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "basketId")
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "orderId")
        intAdapter = moshi.adapter(Int::class.java, emptySet(), "version")
        listOfRemoteMerchantBasketAdapter = moshi.adapter(Types.newParameterizedType(List::class.java,
                RemoteMerchantBasket::class.java), emptySet(), "merchantBaskets")
        nullableRemoteMinDeliveryAdapter =
                moshi.adapter(RemoteMinDelivery::class.java, emptySet(), "minDelivery")
        // javaObjectType gives the boxed Integer class, so this adapter's Kotlin type can carry
        // null, unlike intAdapter resolved from the primitive class; it serves obneRix and
        // reservationTotal.
        nullableIntAdapter = moshi.adapter(Int::class.javaObjectType, emptySet(),
                "obneRix")
        nullableListOfRemoteOptionalFeesAdapter =
                moshi.adapter(Types.newParameterizedType(List::class.java,
                RemoteOptionalFees::class.java), emptySet(), "optionalFees")
    }

    override fun toJson(writer: JsonWriter, value: RemoteCheckoutBasketItem?) {
        writeValue(writer, value)
    }

    /**
     * For a repeated key the later value replaces the earlier one, because each branch simply
     * reassigns its local.
     */
    override fun fromJson(reader: JsonReader): RemoteCheckoutBasketItem {
        reader.beginObject()
        var basketId: String? = null
        var orderId: String? = null
        var version: Int? = null
        var merchantBaskets: List<RemoteMerchantBasket>? = null
        var articlePrice: Int? = null
        var minDelivery: RemoteMinDelivery? = null
        var refundPrice: Int? = null
        var obneRix: Int? = null
        var totalPrice: Int? = null
        var reservationTotal: Int? = null
        var currencyCode: String? = null
        var optionalFees: List<RemoteOptionalFees>? = null
        // Example: {"id":"b1","version":null} throws at the version key right away through
        // unexpectedNull, while {"id":"b1"} gets through the loop and only fails after endObject,
        // with missingProperty for version.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> basketId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("basketId", "id", reader)
                1 -> orderId = nullableStringAdapter.fromJson(reader)
                2 -> version = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("version", "version", reader)
                3 -> merchantBaskets = listOfRemoteMerchantBasketAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("merchantBaskets", "merchantBaskets", reader)
                4 -> articlePrice = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("articlePrice", "articlePrice", reader)
                5 -> minDelivery = nullableRemoteMinDeliveryAdapter.fromJson(reader)
                6 -> refundPrice = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("refundPrice", "refundPrice", reader)
                7 -> obneRix = nullableIntAdapter.fromJson(reader)
                8 -> totalPrice = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalPrice", "totalPrice", reader)
                9 -> reservationTotal = nullableIntAdapter.fromJson(reader)
                10 -> currencyCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("currencyCode", "currencyCode", reader)
                11 -> optionalFees = nullableListOfRemoteOptionalFeesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName consumes the unmatched key and skipValue its whole value, including
                    // nested objects or arrays, so the next hasNext sees the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required properties are checked in this argument order, so the first absent one is the
        // one named in the exception. orderId, minDelivery, obneRix, reservationTotal and
        // optionalFees pass through as null when absent or null.
        return RemoteCheckoutBasketItem(
                basketId = basketId ?: throw Util.missingProperty("basketId", "id", reader),
                orderId = orderId,
                version = version ?: throw Util.missingProperty("version", "version", reader),
                merchantBaskets = merchantBaskets ?: throw Util.missingProperty("merchantBaskets",
                        "merchantBaskets", reader),
                articlePrice = articlePrice ?: throw Util.missingProperty("articlePrice",
                        "articlePrice", reader),
                minDelivery = minDelivery,
                refundPrice = refundPrice ?: throw Util.missingProperty("refundPrice",
                        "refundPrice", reader),
                obneRix = obneRix,
                totalPrice = totalPrice ?: throw Util.missingProperty("totalPrice", "totalPrice",
                        reader),
                reservationTotal = reservationTotal,
                currencyCode = currencyCode ?: throw Util.missingProperty("currencyCode",
                        "currencyCode", reader),
                optionalFees = optionalFees
                )
    }

    /**
     * toJson delegates here. A null value throws because this adapter has no null handling of its
     * own; callers writing nullable items are pointed to nullSafe().
     */
    fun writeValue(writer: JsonWriter, value: RemoteCheckoutBasketItem?) {
        if (value == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call, including the nullable ones; whether a null actually
        // appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        // Written as id rather than basketId, so the output reads back through the options table.
        writer.name("id")
        stringAdapter.toJson(writer, value.basketId)
        writer.name("orderId")
        nullableStringAdapter.toJson(writer, value.orderId)
        writer.name("version")
        intAdapter.toJson(writer, value.version)
        writer.name("merchantBaskets")
        listOfRemoteMerchantBasketAdapter.toJson(writer, value.merchantBaskets)
        writer.name("articlePrice")
        intAdapter.toJson(writer, value.articlePrice)
        writer.name("minDelivery")
        nullableRemoteMinDeliveryAdapter.toJson(writer, value.minDelivery)
        writer.name("refundPrice")
        intAdapter.toJson(writer, value.refundPrice)
        writer.name("obneRix")
        nullableIntAdapter.toJson(writer, value.obneRix)
        writer.name("totalPrice")
        intAdapter.toJson(writer, value.totalPrice)
        writer.name("reservationTotal")
        nullableIntAdapter.toJson(writer, value.reservationTotal)
        writer.name("currencyCode")
        stringAdapter.toJson(writer, value.currencyCode)
        writer.name("optionalFees")
        nullableListOfRemoteOptionalFeesAdapter.toJson(writer, value.optionalFees)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 46 is exactly the length of the result: 21 characters for the prefix with its
        // parenthesis, 24 for the class name and 1 for the closing parenthesis.
        val result = StringBuilder(46)
        result.append("GeneratedJsonAdapter(").append("RemoteCheckoutBasketItem")
                .append(')')
        return result.toString()
    }
}
