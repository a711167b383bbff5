/*
 * Converts RemoteMarketCustomization to and from JSON with Moshi, mapping the JSON keys onto the
 * renamed Kotlin properties. fromJson reads keys in any order into nullable locals and rejects
 * explicit nulls for id, wwIdent, serviceType and merchant as it meets them. Only after endObject
 * does it check that those four were present, and then it builds the object. Delegate adapters are
 * obtained once per instance and shared by fields of the same type. toJson writes all thirteen
 * keys in a fixed order.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import payment.MarketPaymentMethodType

class RemoteMarketCustomizationJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteMarketCustomization>() {
    /**
     * selectName reports a match by its position in this list, so the branch numbers 0 to 12 in
     * fromJson depend on this exact order.
     */
    private val options = JsonReader.Options.of("id",
            "wwIdent",
            "serviceType",
            "merchant",
            "minimumOrderAmount",
            "deliveryFee",
            "deliveryAreas",
            "deliveryPlace",
            "deliverFrozenGoods",
            "deliveryDays",
            "isPickupStation",
            "isLSFK",
            "paymentMethodCodes")

    private val stringAdapter = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    private val remoteMerchantAdapter = moshi.adapter<RemoteMerchant>(RemoteMerchant::class.java,
            emptySet(), "merchant")

    /**
     * javaObjectType asks for the boxed Integer type rather than primitive int, which gives an
     * adapter that can return null for minimumOrderAmount and deliveryFee.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "minimumOrderAmount")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java,
            emptySet(), "deliveryAreas")

    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
            emptySet(), "hasFrozenGoods")

    /**
     * Types.newParameterizedType keeps the element type, so each list item is read by the adapter
     * Moshi resolves for RemoteDeliveryDays.
     */
    private val nullableListOfRemoteDeliveryDaysAdapter = moshi.adapter<List<RemoteDeliveryDays>?>(
            Types.newParameterizedType(List::class.java, RemoteDeliveryDays::class.java), emptySet(),
            "deliveryDays")

    private val nullableListOfMarketPaymentMethodTypeAdapter = moshi.adapter<List<MarketPaymentMethodType>?>(
            Types.newParameterizedType(List::class.java, MarketPaymentMethodType::class.java), emptySet(),
            "paymentMethodTypes")

    override fun toString(): String =
            "GeneratedJsonAdapter(RemoteMarketCustomization)"

    override fun fromJson(reader: JsonReader): RemoteMarketCustomization {
        var id: String? = null
        var ident: String? = null
        var serviceType: String? = null
        var merchant: RemoteMerchant? = null
        var minimumOrderAmount: Int? = null
        var deliveryFee: Int? = null
        var deliveryAreas: String? = null
        var deliveryPlace: String? = null
        var hasFrozenGoods: Boolean? = null
        var deliveryDays: List<RemoteDeliveryDays>? = null
        var isPickupStation: Boolean? = null
        var isDelivery: Boolean? = null
        var paymentMethodTypes: List<MarketPaymentMethodType>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped together with their whole value, nested
            // objects included, so extra fields do not break parsing; a key seen twice keeps its
            // last value.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                // The error names both the property ident and the JSON key wwIdent, because the
                // two differ.
                1 -> ident = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("ident", "wwIdent", reader)
                2 -> serviceType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("serviceType", "serviceType", reader)
                3 -> merchant = remoteMerchantAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("merchant", "merchant", reader)
                // Optional fields become null both when the key is absent and when it is sent as
                // null, so the result cannot tell these apart; for example, "deliveryFee":null and
                // a missing deliveryFee both give deliveryFee = null.
                4 -> minimumOrderAmount = nullableIntAdapter.fromJson(reader)
                5 -> deliveryFee = nullableIntAdapter.fromJson(reader)
                6 -> deliveryAreas = nullableStringAdapter.fromJson(reader)
                7 -> deliveryPlace = nullableStringAdapter.fromJson(reader)
                8 -> hasFrozenGoods = nullableBooleanAdapter.fromJson(reader)
                9 -> deliveryDays = nullableListOfRemoteDeliveryDaysAdapter.fromJson(reader)
                10 -> isPickupStation = nullableBooleanAdapter.fromJson(reader)
                11 -> isDelivery = nullableBooleanAdapter.fromJson(reader)
                12 -> paymentMethodTypes = nullableListOfMarketPaymentMethodTypeAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked for presence only here:
        // {"id":"1","wwIdent":"a","serviceType":"s"} passes the loop but fails on merchant with
        // missingProperty.
        return RemoteMarketCustomization(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                ident = ident ?: throw Util.missingProperty("ident", "wwIdent", reader),
                serviceType = serviceType
                        ?: throw Util.missingProperty("serviceType", "serviceType", reader),
                merchant = merchant ?: throw Util.missingProperty("merchant", "merchant", reader),
                minimumOrderAmount = minimumOrderAmount,
                deliveryFee = deliveryFee,
                deliveryAreas = deliveryAreas,
                deliveryPlace = deliveryPlace,
                hasFrozenGoods = hasFrozenGoods,
                deliveryDays = deliveryDays,
                isPickupStation = isPickupStation,
                isDelivery = isDelivery,
                paymentMethodTypes = paymentMethodTypes
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteMarketCustomization?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("wwIdent")
        stringAdapter.toJson(writer, value.ident)
        writer.name("serviceType")
        stringAdapter.toJson(writer, value.serviceType)
        writer.name("merchant")
        remoteMerchantAdapter.toJson(writer, value.merchant)
        writer.name("minimumOrderAmount")
        // Null optional values still pass through writer.name; with serializeNulls off on the
        // JsonWriter, the pending key is dropped, so the output lacks the key rather than holding
        // null.
        nullableIntAdapter.toJson(writer, value.minimumOrderAmount)
        writer.name("deliveryFee")
        nullableIntAdapter.toJson(writer, value.deliveryFee)
        writer.name("deliveryAreas")
        nullableStringAdapter.toJson(writer, value.deliveryAreas)
        writer.name("deliveryPlace")
        nullableStringAdapter.toJson(writer, value.deliveryPlace)
        writer.name("deliverFrozenGoods")
        nullableBooleanAdapter.toJson(writer, value.hasFrozenGoods)
        writer.name("deliveryDays")
        nullableListOfRemoteDeliveryDaysAdapter.toJson(writer, value.deliveryDays)
        writer.name("isPickupStation")
        nullableBooleanAdapter.toJson(writer, value.isPickupStation)
        // isDelivery is written back under isLSFK, and paymentMethodTypes below under
        // paymentMethodCodes, so the output keys match what fromJson reads.
        writer.name("isLSFK")
        nullableBooleanAdapter.toJson(writer, value.isDelivery)
        writer.name("paymentMethodCodes")
        nullableListOfMarketPaymentMethodTypeAdapter.toJson(writer, value.paymentMethodTypes)
        writer.endObject()
    }
}
