/*
 * Converts order-detail JSON objects to and from RemoteShopOrderDetails using the Moshi streaming
 * reader and writer. The constructor asks Moshi for one delegate adapter per value type, and both
 * directions reuse them for the nested objects and lists. fromJson matches each key against a
 * fixed table of names, fills a local slot per property, and then builds the object, rejecting
 * explicit nulls and absent keys for every property except the three addresses. toJson writes the
 * same keys in table order, so output from this adapter can be read back by it.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Holds no state beyond the delegates resolved once from the given Moshi instance, so one adapter
 * object can serve many calls.
 */
class RemoteShopOrderDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteShopOrderDetails>() {

    /**
     * The position of each name is the index selectName returns, and fromJson's when branches
     * depend on that order. Inserting, removing or reordering a name here means renumbering those
     * branches, or values land in the wrong property. Several JSON names differ from the Kotlin
     * properties: "orderId" feeds id, "orderDate" feeds date, "paybackInfo" feeds payback and
     * "orderValue" feeds totalPrice.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "coupons",
        "orderId",
        "obneRix",
        "orderDate",
        "status",
        "orderActions",
        "channel",
        "payment",
        "timeSlot",
        "userComment",
        "paybackInfo",
        "invoiceDocuments",
        "articles",
        "articleCount",
        "articleValue",
        "refundPrice",
        "orderValue",
        "substitutesSurcharge",
        "transportBoxSurcharge",
        "drataTecSurcharge",
        "pickupAddress",
        "invoiceAddress",
        "deliveryAddress"
    )

    /**
     * Types.newParameterizedType builds List<RemoteShopOrderDetailCoupon> so Moshi returns an
     * adapter for the element type rather than a raw list adapter; the last argument labels the
     * lookup for Moshi's error context.
     */
    private val listOfRemoteShopOrderDetailCouponAdapter:
        JsonAdapter<List<RemoteShopOrderDetailCoupon>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RemoteShopOrderDetailCoupon::class.java
            ),
            emptySet(),
            "coupons"
        )

    /**
     * This one String adapter is shared by orderId, orderDate, status, channel and userComment;
     * the "id" label only marks the lookup, not which fields use it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "id"
    )

    /**
     * Requesting the primitive int type yields Moshi's int adapter, which is shared by obneRix,
     * articleCount, articleValue, refundPrice, orderValue and the three surcharges.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(),
        "obneRix"
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ), emptySet(),
            "orderActions"
        )

    private val remoteShopOrderDetailPaymentAdapter:
        JsonAdapter<RemoteShopOrderDetailPayment> =
        moshi.adapter(
            RemoteShopOrderDetailPayment::class.java, emptySet(),
            "payment"
        )

    private val remoteShopOrderDetailTimeSlotAdapter:
        JsonAdapter<RemoteShopOrderDetailTimeSlot> =
        moshi.adapter(
            RemoteShopOrderDetailTimeSlot::class.java,
            emptySet(), "timeSlot"
        )

    private val remoteShopOrderDetailPaybackInfoAdapter:
        JsonAdapter<RemoteShopOrderDetailPaybackInfo> =
        moshi.adapter(
            RemoteShopOrderDetailPaybackInfo::class.java,
            emptySet(), "payback"
        )

    private val listOfRemoteInvoiceDocumentsAdapter:
        JsonAdapter<List<RemoteInvoiceDocuments>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RemoteInvoiceDocuments::class.java
            ),
            emptySet(), "invoiceDocuments"
        )

    private val listOfRemoteShopOrderDetailArticleAdapter:
        JsonAdapter<List<RemoteShopOrderDetailArticle>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RemoteShopOrderDetailArticle::class.java
            ),
            emptySet(), "articles"
        )

    /**
     * The three address adapters are typed nullable because these are the only properties that may
     * be absent or null; fromJson stores whatever they return without a check.
     */
    private val nullableRemoteShopOrderDetailPickupAddressAdapter:
        JsonAdapter<RemoteShopOrderDetailPickupAddress?> =
        moshi.adapter(
            RemoteShopOrderDetailPickupAddress::class.java,
            emptySet(), "pickupAddress"
        )

    private val nullableRemoteShopOrderDetailInvoiceAddressAdapter:
        JsonAdapter<RemoteShopOrderDetailInvoiceAddress?> =
        moshi.adapter(
            RemoteShopOrderDetailInvoiceAddress::class.java,
            emptySet(), "invoiceAddress"
        )

    private val nullableRemoteShopOrderDetailDeliveryAddressAdapter:
        JsonAdapter<RemoteShopOrderDetailDeliveryAddress?> =
        moshi.adapter(
            RemoteShopOrderDetailDeliveryAddress::class.java,
            emptySet(), "deliveryAddress"
        )

    /**
     * Reads exactly one JSON object, and keys may arrive in any order. If a key appears twice, the
     * later value overwrites the earlier one because each branch simply reassigns its slot.
     */
    override fun fromJson(reader: JsonReader): RemoteShopOrderDetails {
        // Every slot starts null, meaning "not seen yet"; after the loop a null slot is reported
        // as a missing property, except for the address slots.
        var coupons: List<RemoteShopOrderDetailCoupon>? = null
        var orderId: String? = null
        var obneRix: Int? = null
        var date: String? = null
        var status: String? = null
        var orderActions: List<String>? = null
        var channel: String? = null
        var payment: RemoteShopOrderDetailPayment? = null
        var timeSlot: RemoteShopOrderDetailTimeSlot? = null
        var userComment: String? = null
        var paybackInfo: RemoteShopOrderDetailPaybackInfo? = null
        var invoiceDocuments: List<RemoteInvoiceDocuments>? = null
        var articles: List<RemoteShopOrderDetailArticle>? = null
        var articleCount: Int? = null
        var articleValue: Int? = null
        var refundPrice: Int? = null
        var totalPrice: Int? = null
        var substitutesSurcharge: Int? = null
        var transportBoxSurcharge: Int? = null
        var drataTecSurcharge: Int? = null
        var pickupAddress: RemoteShopOrderDetailPickupAddress? = null
        var invoiceAddress: RemoteShopOrderDetailInvoiceAddress? = null
        var deliveryAddress: RemoteShopOrderDetailDeliveryAddress? = null

        // Expects the reader to be positioned at the start of an object. Any other token makes
        // beginObject throw before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes the name when it matches an entry in options and returns that
            // entry's index. For example, the key "orderValue" has index 16, so its value is read
            // into totalPrice.
            when (reader.selectName(options)) {
                // Unknown name: skip it and its value.
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required key fails immediately via unexpectedNull,
                // naming both the Kotlin property and the JSON key. This is distinct from the key
                // being absent, which is only detected after the loop.
                0 -> coupons = listOfRemoteShopOrderDetailCouponAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "coupons", "coupons", reader
                    )
                1 -> orderId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "id", "orderId", reader
                    )
                // Same required-value rule as the other branches, applied to the shared int
                // adapter; every int-typed branch below follows this pattern.
                2 -> obneRix = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "obneRix", "obneRix", reader
                )
                3 -> date = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "date", "orderDate", reader
                    )
                4 -> status = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "status", "status", reader
                    )
                5 -> orderActions = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "orderActions", "orderActions", reader
                    )
                6 -> channel = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "channel", "channel", reader
                    )
                7 -> payment = remoteShopOrderDetailPaymentAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "payment", "payment", reader
                    )
                8 -> timeSlot = remoteShopOrderDetailTimeSlotAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "timeSlot", "timeSlot", reader
                    )
                9 -> userComment = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "userComment", "userComment", reader
                    )
                // The error names "payback" (the constructor parameter) alongside "paybackInfo"
                // (the JSON key), matching the rename noted in options.
                10 -> paybackInfo = remoteShopOrderDetailPaybackInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "payback", "paybackInfo", reader
                    )
                11 -> invoiceDocuments =
                    listOfRemoteInvoiceDocumentsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "invoiceDocuments", "invoiceDocuments", reader
                        )
                12 -> articles = listOfRemoteShopOrderDetailArticleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "articles", "articles", reader
                    )
                13 -> articleCount = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "articleCount", "articleCount", reader
                    )
                14 -> articleValue = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "articleValue", "articleValue", reader
                    )
                15 -> refundPrice = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "refundPrice", "refundPrice", reader
                    )
                // JSON "orderValue" is stored as totalPrice. Both names appear in the error so a
                // failure can be traced to either side of the mapping.
                16 -> totalPrice = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "totalPrice", "orderValue", reader
                    )
                17 -> substitutesSurcharge = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "substitutesSurcharge", "substitutesSurcharge", reader
                    )
                18 -> transportBoxSurcharge = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "transportBoxSurcharge", "transportBoxSurcharge", reader
                    )
                19 -> drataTecSurcharge = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "drataTecSurcharge", "drataTecSurcharge", reader
                    )
                // Address values are taken as-is, so both an explicit null and an absent key leave
                // the property null.
                20 -> pickupAddress =
                    nullableRemoteShopOrderDetailPickupAddressAdapter.fromJson(reader)
                21 -> invoiceAddress =
                    nullableRemoteShopOrderDetailInvoiceAddressAdapter.fromJson(reader)
                22 -> deliveryAddress =
                    nullableRemoteShopOrderDetailDeliveryAddressAdapter.fromJson(reader)
            }
        }
        // Consumes the closing brace so the reader is positioned after this object for whatever
        // encloses it.
        reader.endObject()
        // Each required slot still null here means its key never appeared. For example, input
        // lacking "status" reaches this point with status null and throws missingProperty before
        // construction. Slots are checked in argument order, so the first absent key in that order
        // is the one reported.
        return RemoteShopOrderDetails(
            coupons = coupons ?: throw Util.missingProperty(
                "coupons", "coupons", reader
            ),
            id = orderId ?: throw Util.missingProperty(
                "id", "orderId", reader
            ),
            obneRix = obneRix ?: throw Util.missingProperty(
                "obneRix", "obneRix", reader
            ),
            date = date ?: throw Util.missingProperty(
                "date", "orderDate", reader
            ),
            status = status ?: throw Util.missingProperty(
                "status", "status", reader
            ),
            orderActions = orderActions ?: throw Util.missingProperty(
                "orderActions", "orderActions", reader
            ),
            channel = channel ?: throw Util.missingProperty(
                "channel", "channel", reader
            ),
            payment = payment ?: throw Util.missingProperty(
                "payment", "payment", reader
            ),
            timeSlot = timeSlot ?: throw Util.missingProperty(
                "timeSlot", "timeSlot", reader
            ),
            userComment = userComment ?: throw Util.missingProperty(
                "userComment", "userComment", reader
            ),
            payback = paybackInfo ?: throw Util.missingProperty(
                "payback", "paybackInfo", reader
            ),
            invoiceDocuments = invoiceDocuments ?: throw Util.missingProperty(
                "invoiceDocuments", "invoiceDocuments", reader
            ),
            articles = articles ?: throw Util.missingProperty(
                "articles", "articles", reader
            ),
            articleCount = articleCount ?: throw Util.missingProperty(
                "articleCount", "articleCount", reader
            ),
            articleValue = articleValue ?: throw Util.missingProperty(
                "articleValue", "articleValue", reader
            ),
            refundPrice = refundPrice ?: throw Util.missingProperty(
                "refundPrice", "refundPrice", reader
            ),
            totalPrice = totalPrice ?: throw Util.missingProperty(
                "totalPrice", "orderValue", reader
            ),
            substitutesSurcharge = substitutesSurcharge ?: throw
            Util.missingProperty(
                "substitutesSurcharge", "substitutesSurcharge", reader
            ),
            transportBoxSurcharge = transportBoxSurcharge ?: throw
            Util.missingProperty(
                "transportBoxSurcharge", "transportBoxSurcharge", reader
            ),
            drataTecSurcharge = drataTecSurcharge ?: throw
            Util.missingProperty(
                "drataTecSurcharge", "drataTecSurcharge", reader
            ),
            pickupAddress = pickupAddress,
            invoiceAddress = invoiceAddress,
            deliveryAddress = deliveryAddress
        )
    }

    /**
     * The unchecked casts only restate the list element types for the delegate adapters; no
     * conversion happens.
     */
    @Suppress("UNCHECKED_CAST")
    override fun toJson(writer: JsonWriter, value: RemoteShopOrderDetails?) {
        // A null value is rejected instead of written. Callers that need to write null should use
        // the wrapper named in the message.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() " +
                    "to write nullable values."
            )
        }
        // Keys are written in the same order as the options table, using the JSON names, not the
        // Kotlin property names.
        writer.beginObject()
        writer.name("coupons")
        listOfRemoteShopOrderDetailCouponAdapter.toJson(
            writer,
            value.coupons as List<RemoteShopOrderDetailCoupon>
        )
        writer.name("orderId")
        stringAdapter.toJson(writer, value.id)
        writer.name("obneRix")
        intAdapter.toJson(writer, value.obneRix)
        writer.name("orderDate")
        stringAdapter.toJson(writer, value.date)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("orderActions")
        listOfStringAdapter.toJson(
            writer,
            value.orderActions as List<String>
        )
        writer.name("channel")
        stringAdapter.toJson(writer, value.channel)
        writer.name("payment")
        remoteShopOrderDetailPaymentAdapter.toJson(
            writer,
            value.payment
        )
        writer.name("timeSlot")
        remoteShopOrderDetailTimeSlotAdapter.toJson(
            writer,
            value.timeSlot
        )
        writer.name("userComment")
        stringAdapter.toJson(writer, value.userComment)
        writer.name("paybackInfo")
        remoteShopOrderDetailPaybackInfoAdapter.toJson(
            writer,
            value.payback
        )
        writer.name("invoiceDocuments")
        listOfRemoteInvoiceDocumentsAdapter.toJson(
            writer,
            value.invoiceDocuments as List<RemoteInvoiceDocuments>
        )
        writer.name("articles")
        listOfRemoteShopOrderDetailArticleAdapter.toJson(
            writer,
            value.articles as List<RemoteShopOrderDetailArticle>
        )
        writer.name("articleCount")
        intAdapter.toJson(writer, value.articleCount)
        writer.name("articleValue")
        intAdapter.toJson(writer, value.articleValue)
        writer.name("refundPrice")
        intAdapter.toJson(writer, value.refundPrice)
        // Writes totalPrice under "orderValue", mirroring the read mapping so a written object
        // round-trips through fromJson.
        writer.name("orderValue")
        intAdapter.toJson(writer, value.totalPrice)
        writer.name("substitutesSurcharge")
        intAdapter.toJson(writer, value.substitutesSurcharge)
        writer.name("transportBoxSurcharge")
        intAdapter.toJson(writer, value.transportBoxSurcharge)
        writer.name("drataTecSurcharge")
        intAdapter.toJson(writer, value.drataTecSurcharge)
        // Addresses may be null. Whether a null address appears in the output or is dropped with
        // its name depends on the writer's serializeNulls setting.
        writer.name("pickupAddress")
        nullableRemoteShopOrderDetailPickupAddressAdapter.toJson(
            writer,
            value.pickupAddress
        )
        writer.name("invoiceAddress")
        nullableRemoteShopOrderDetailInvoiceAddressAdapter.toJson(
            writer,
            value.invoiceAddress
        )
        writer.name("deliveryAddress")
        nullableRemoteShopOrderDetailDeliveryAddressAdapter.toJson(
            writer,
            value.deliveryAddress
        )
        // Closes the object. Every name written above must be followed by exactly one value before
        // this call, or the writer's nesting state is invalid.
        writer.endObject()
    }

    /**
     * Returns a fixed label that identifies this adapter in logs and debugger output; it does not
     * describe any particular value.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(RemoteShopOrderDetails)"
}
