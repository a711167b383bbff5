/*
 * Reads and writes a RemoteShopCheckout as a JSON object with ten keys, one per constructor
 * property. At construction it asks the given Moshi for one adapter per property type and reuses
 * them on every call. fromJson walks the object's keys once, sends each key by its options index
 * to the matching adapter and collects the results in locals. Only after the closing brace does it
 * build the checkout, checking the two required properties. toJson writes all ten keys in a fixed
 * order through the same adapters.
 */
package de.mineto.app.repository.shop.checkout.model

import de.mineto.app.repository.shop.address.model.RemoteShopCustomerAddressResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteShopCheckoutJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteShopCheckout>() {
    /**
     * Positions here are the indices that selectName returns and that the when branches in
     * fromJson test, from 0 for basketItem to 9 for substitutes. Adding or reordering a key means
     * updating both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "basketItem",
        "marketDetails",
        "addresses",
        "marketCustomizations",
        "couponCollection",
        "paybackAccount",
        "timeSlotBooking",
        "paymentInformation",
        "orderDetails",
        "substitutes",
    )

    /**
     * Each adapter is looked up once per instance and then shared by fromJson and toJson.
     */
    private val remoteCheckoutBasketItemAdapter: JsonAdapter<RemoteCheckoutBasketItem> =
        moshi.adapter<RemoteCheckoutBasketItem>(
            RemoteCheckoutBasketItem::class.java,
            emptySet(),
            "basketItem",
        )

    /**
     * Optional properties get adapters typed as nullable, so a decoded null is stored as it is
     * instead of being rejected.
     */
    private val nullableRemoteMarketDetailAdapter: JsonAdapter<RemoteMarketDetail?> =
        moshi.adapter<RemoteMarketDetail?>(
            RemoteMarketDetail::class.java,
            emptySet(),
            "marketDetail",
        )

    private val nullableRemoteShopCustomerAddressResponseAdapter: JsonAdapter<RemoteShopCustomerAddressResponse?> =
        moshi.adapter<RemoteShopCustomerAddressResponse?>(
            RemoteShopCustomerAddressResponse::class.java,
            emptySet(),
            "addresses",
        )

    /**
     * A list needs a parameterized type built with Types.newParameterizedType, because the List
     * class literal alone carries no element type.
     */
    private val nullableListOfRemoteMarketCustomizationAdapter: JsonAdapter<List<RemoteMarketCustomization>?> =
        moshi.adapter<List<RemoteMarketCustomization>?>(
            Types.newParameterizedType(
                List::class.java,
                RemoteMarketCustomization::class.java,
            ),
            emptySet(),
            "marketCustomizations",
        )

    private val nullableRemoteCheckoutCouponCollectionAdapter: JsonAdapter<RemoteCheckoutCouponCollection?> =
        moshi.adapter<RemoteCheckoutCouponCollection?>(
            RemoteCheckoutCouponCollection::class.java,
            emptySet(),
            "couponCollection",
        )

    /**
     * Like basketItem, paybackAccount has a non-null adapter type because the property is
     * required.
     */
    private val remotePaybackNumberAdapter: JsonAdapter<RemotePaybackNumber> =
        moshi.adapter<RemotePaybackNumber>(
            RemotePaybackNumber::class.java,
            emptySet(),
            "paybackAccount",
        )

    private val nullableRemoteCheckoutTimeSlotBookingAdapter: JsonAdapter<RemoteCheckoutTimeSlotBooking?> =
        moshi.adapter<RemoteCheckoutTimeSlotBooking?>(
            RemoteCheckoutTimeSlotBooking::class.java,
            emptySet(),
            "timeSlotBooking",
        )

    private val nullableRemotePaymentPreparationAdapter: JsonAdapter<RemotePaymentPreparation?> =
        moshi.adapter<RemotePaymentPreparation?>(
            RemotePaymentPreparation::class.java,
            emptySet(),
            "paymentInformation",
        )

    private val nullableRemoteOrderDetailsAdapter: JsonAdapter<RemoteOrderDetails?> =
        moshi.adapter<RemoteOrderDetails?>(
            RemoteOrderDetails::class.java,
            emptySet(),
            "orderDetails",
        )

    private val nullableRemoteSubstitutesAdapter: JsonAdapter<RemoteSubstitutes?> =
        moshi.adapter<RemoteSubstitutes?>(
            RemoteSubstitutes::class.java,
            emptySet(),
            "substitutes",
        )

    /**
     * Every local starts null, so after the loop a null means the key was absent or, for optional
     * fields, that its value decoded to null.
     */
    override fun fromJson(reader: JsonReader): RemoteShopCheckout {
        var basketItem: RemoteCheckoutBasketItem? = null
        var marketDetail: RemoteMarketDetail? = null
        var addresses: RemoteShopCustomerAddressResponse? = null
        var marketCustomizations: List<RemoteMarketCustomization>? = null
        var couponCollection: RemoteCheckoutCouponCollection? = null
        var paybackAccount: RemotePaybackNumber? = null
        var timeSlotBooking: RemoteCheckoutTimeSlotBooking? = null
        var paymentInformation: RemotePaymentPreparation? = null
        var orderDetails: RemoteOrderDetails? = null
        var substitutes: RemoteSubstitutes? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for the required basketItem throws immediately, while
                    // a missing key is caught only after the loop.
                    basketItem = remoteCheckoutBasketItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("basketItem", "basketItem", reader)
                }

                1 -> {
                    // Optional values are stored without a null check, and a later duplicate key
                    // overwrites an earlier one.
                    marketDetail = nullableRemoteMarketDetailAdapter.fromJson(reader)
                }

                2 -> {
                    addresses = nullableRemoteShopCustomerAddressResponseAdapter.fromJson(reader)
                }

                3 -> {
                    marketCustomizations = nullableListOfRemoteMarketCustomizationAdapter.fromJson(reader)
                }

                4 -> {
                    couponCollection = nullableRemoteCheckoutCouponCollectionAdapter.fromJson(reader)
                }

                5 -> {
                    paybackAccount = remotePaybackNumberAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paybackAccount", "paybackAccount", reader)
                }

                6 -> {
                    timeSlotBooking = nullableRemoteCheckoutTimeSlotBookingAdapter.fromJson(reader)
                }

                7 -> {
                    paymentInformation = nullableRemotePaymentPreparationAdapter.fromJson(reader)
                }

                8 -> {
                    orderDetails = nullableRemoteOrderDetailsAdapter.fromJson(reader)
                }

                9 -> {
                    substitutes = nullableRemoteSubstitutesAdapter.fromJson(reader)
                }

                -1 -> {
                    // selectName does not consume an unknown key, so its name and whole value are
                    // skipped. Unrecognized fields are therefore ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is closed before the checkout is built, which leaves the reader positioned
        // just past this value for the caller.
        reader.endObject()
        // Example: an object holding only basketItem and paybackAccount yields a checkout with
        // those two set and the other eight null. Dropping paybackAccount instead throws a
        // missing-property error that names it.
        return RemoteShopCheckout(
            basketItem = basketItem
                ?: throw Util.missingProperty("basketItem", "basketItem", reader),
            marketDetail = marketDetail,
            addresses = addresses,
            marketCustomizations = marketCustomizations,
            couponCollection = couponCollection,
            paybackAccount = paybackAccount
                ?: throw Util.missingProperty("paybackAccount", "paybackAccount", reader),
            timeSlotBooking = timeSlotBooking,
            paymentInformation = paymentInformation,
            orderDetails = orderDetails,
            substitutes = substitutes,
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteShopCheckout?) {
        // A null checkout cannot be written directly; callers that need nulls must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys always come out in this order, whatever order the input had, and each optional
        // field goes to its adapter even when it is null.
        writer.beginObject()
        writer.name("basketItem")
        remoteCheckoutBasketItemAdapter.toJson(writer, value.basketItem)
        // The property marketDetail is written under the JSON key marketDetails, the same key
        // fromJson reads.
        writer.name("marketDetails")
        nullableRemoteMarketDetailAdapter.toJson(writer, value.marketDetail)
        writer.name("addresses")
        nullableRemoteShopCustomerAddressResponseAdapter.toJson(writer, value.addresses)
        writer.name("marketCustomizations")
        nullableListOfRemoteMarketCustomizationAdapter.toJson(writer, value.marketCustomizations)
        writer.name("couponCollection")
        nullableRemoteCheckoutCouponCollectionAdapter.toJson(writer, value.couponCollection)
        writer.name("paybackAccount")
        remotePaybackNumberAdapter.toJson(writer, value.paybackAccount)
        writer.name("timeSlotBooking")
        nullableRemoteCheckoutTimeSlotBookingAdapter.toJson(writer, value.timeSlotBooking)
        writer.name("paymentInformation")
        nullableRemotePaymentPreparationAdapter.toJson(writer, value.paymentInformation)
        writer.name("orderDetails")
        nullableRemoteOrderDetailsAdapter.toJson(writer, value.orderDetails)
        writer.name("substitutes")
        nullableRemoteSubstitutesAdapter.toJson(writer, value.substitutes)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(")
            append("RemoteShopCheckout")
            append(')')
        }
}
