/*
 * Converts a JSON object to and from RemoteMarketCustomization with Moshi's streaming API.
 * fromJson reads each key through the options table into a nullable local, skipping unknown keys.
 * When the object closes, it checks that the five required fields arrived and then builds the
 * instance. Nested values such as the merchant and the delivery day list are delegated to adapters
 * obtained from the Moshi instance at construction. toJson writes all thirteen keys in a fixed
 * order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class RemoteMarketCustomizationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteMarketCustomization>() {

    /**
     * selectName returns a name's index in this list, so the when branches in fromJson must follow
     * the same order; "merchant" is index 8 and lands in branch 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deliverFrozenGoods",
        "deliveryAreas", "deliveryDays", "deliveryFee", "deliveryPlace", "id", "isLSFK",
        "isPickupStation", "merchant", "minimumOrderAmount", "paymentMethodCodes", "serviceType",
        "wwIdent")

    /**
     * The boxed Boolean type lets the adapter return null, and this one instance serves
     * deliverFrozenGoods, isLSFK and isPickupStation.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "deliverFrozenGoods")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "deliveryAreas")

    /**
     * The parameterized List type makes Moshi read every element with its adapter for
     * RemoteDeliveryDays.
     */
    private val nullableListOfRemoteDeliveryDaysAdapter: JsonAdapter<List<RemoteDeliveryDays>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RemoteDeliveryDays::class.java),
            emptySet(), "deliveryDays")

    /**
     * Boxed Int so a JSON null or missing key leaves null; shared by deliveryFee and
     * minimumOrderAmount.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "deliveryFee")

    /**
     * Shared by the required id, serviceType and wwIdent; a JSON null from it is turned into an
     * error by fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val remoteMerchantAdapter: JsonAdapter<RemoteMerchant> =
        moshi.adapter(RemoteMerchant::class.java, emptySet(), "merchant")

    /**
     * Only a null list is rejected; an empty array passes and yields an empty list.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "paymentMethodCodes")

    /**
     * 47 is the length of "GeneratedJsonAdapter(RemoteMarketCustomization)": 21 for the prefix, 25
     * for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("RemoteMarketCustomization").append(')') }

    override fun fromJson(reader: JsonReader): RemoteMarketCustomization {
        reader.beginObject()
        var deliverFrozenGoods: Boolean? = null
        var deliveryAreas: String? = null
        var deliveryDays: List<RemoteDeliveryDays>? = null
        var deliveryFee: Int? = null
        var deliveryPlace: String? = null
        var id: String? = null
        var isLSFK: Boolean? = null
        var isPickupStation: Boolean? = null
        var merchant: RemoteMerchant? = null
        var minimumOrderAmount: Int? = null
        var paymentMethodCodes: List<String>? = null
        var serviceType: String? = null
        var wwIdent: String? = null
        // If a key appears twice, the later value replaces the earlier one, because each branch
        // overwrites its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> deliverFrozenGoods = nullableBooleanAdapter.fromJson(reader)
                1 -> deliveryAreas = nullableStringAdapter.fromJson(reader)
                // An explicit null and a missing key both leave deliveryDays null, so callers
                // cannot tell the two apart.
                2 -> deliveryDays = nullableListOfRemoteDeliveryDaysAdapter.fromJson(reader)
                3 -> deliveryFee = nullableIntAdapter.fromJson(reader)
                4 -> deliveryPlace = nullableStringAdapter.fromJson(reader)
                5 -> {
                    // An explicit JSON null for a required field throws unexpectedNull here, while
                    // a key that never appears throws missingProperty when the object is built.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                6 -> isLSFK = nullableBooleanAdapter.fromJson(reader)
                7 -> isPickupStation = nullableBooleanAdapter.fromJson(reader)
                8 -> {
                    merchant = remoteMerchantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("merchant", "merchant",
                        reader)
                }

                9 -> minimumOrderAmount = nullableIntAdapter.fromJson(reader)
                10 -> {
                    paymentMethodCodes = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethodCodes",
                        "paymentMethodCodes", reader)
                }

                11 -> {
                    serviceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceType",
                        "serviceType", reader)
                }

                12 -> {
                    wwIdent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wwIdent",
                        "wwIdent", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name must be consumed with skipName before skipValue can drop its value,
                    // nested objects and arrays included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Nullable fields pass through as read; each required one is checked in argument order, so
        // the first missing field named is id, then merchant, and so on.
        return RemoteMarketCustomization(
            deliverFrozenGoods = deliverFrozenGoods,
            deliveryAreas = deliveryAreas,
            deliveryDays = deliveryDays,
            deliveryFee = deliveryFee,
            deliveryPlace = deliveryPlace,
            id = id ?: throw Util.missingProperty("id", "id", reader),
            isLSFK = isLSFK,
            isPickupStation = isPickupStation,
            merchant = merchant ?: throw Util.missingProperty("merchant", "merchant", reader),
            minimumOrderAmount = minimumOrderAmount,
            paymentMethodCodes = paymentMethodCodes ?: throw Util.missingProperty("paymentMethodCodes",
                "paymentMethodCodes", reader),
            serviceType = serviceType ?: throw Util.missingProperty("serviceType", "serviceType",
                reader),
            wwIdent = wwIdent ?: throw Util.missingProperty("wwIdent", "wwIdent", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteMarketCustomization?) {
        // This adapter refuses a null root value; a nullSafe wrapper handles null before this
        // method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null optional values go to the writer as JSON null, and the writer's serializeNulls
        // setting decides whether their keys appear.
        writer.beginObject()
        writer.name("deliverFrozenGoods")
        nullableBooleanAdapter.toJson(writer, value_.deliverFrozenGoods)
        writer.name("deliveryAreas")
        nullableStringAdapter.toJson(writer, value_.deliveryAreas)
        writer.name("deliveryDays")
        nullableListOfRemoteDeliveryDaysAdapter.toJson(writer, value_.deliveryDays)
        writer.name("deliveryFee")
        nullableIntAdapter.toJson(writer, value_.deliveryFee)
        writer.name("deliveryPlace")
        nullableStringAdapter.toJson(writer, value_.deliveryPlace)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("isLSFK")
        nullableBooleanAdapter.toJson(writer, value_.isLSFK)
        writer.name("isPickupStation")
        nullableBooleanAdapter.toJson(writer, value_.isPickupStation)
        writer.name("merchant")
        remoteMerchantAdapter.toJson(writer, value_.merchant)
        writer.name("minimumOrderAmount")
        nullableIntAdapter.toJson(writer, value_.minimumOrderAmount)
        writer.name("paymentMethodCodes")
        listOfStringAdapter.toJson(writer, value_.paymentMethodCodes)
        writer.name("serviceType")
        stringAdapter.toJson(writer, value_.serviceType)
        writer.name("wwIdent")
        stringAdapter.toJson(writer, value_.wwIdent)
        writer.endObject()
    }
}
