/*
 * Converts the OrderDetails model to and from a JSON object with nine keys using Moshi.
 * Construction looks up one delegate adapter per value type from the given Moshi instance, so
 * adapters for Payment, OptionalFee, SubOrder and Address must be resolvable there. fromJson reads
 * the object key by key, matches each name against a fixed option table and keeps the value in a
 * local. After the object closes it checks that orderId, orderDate, orderValue, payment and
 * subOrders were present, then builds the model. toJson hands off to writeOrderDetails, which
 * writes all nine keys in table order.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import de.mineto.app.repository.shop.orders.model.RemoteOrderDetailsResponse.Address
import de.mineto.app.repository.shop.orders.model.RemoteOrderDetailsResponse.OptionalFee
import de.mineto.app.repository.shop.orders.model.RemoteOrderDetailsResponse.OrderDetails
import de.mineto.app.repository.shop.orders.model.RemoteOrderDetailsResponse.Payment
import de.mineto.app.repository.shop.orders.model.RemoteOrderDetailsResponse.SubOrder
import java.io.IOException

/**
 * JsonAdapter for RemoteOrderDetailsResponse.OrderDetails (generated).
 */
class RemoteOrderDetailsResponse_OrderDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderDetails>() {

    /**
     * Each position in this table is the number selectName returns and the number a when branch in
     * fromJson tests, so inserting or reordering a name means renumbering those branches; a key
     * that matches no entry yields -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            /*0*/ "orderId",
            /*1*/ "orderDate",
            /*2*/ "orderValue",
            /*3*/ "payment",
            /*4*/ "optionalFees",
            /*5*/ "substitutesSurcharge",
            /*6*/ "articlesPrice",
            /*7*/ "subOrders",
            /*8*/ "invoiceAddress"
        )

    // adapters
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "orderId")

    /**
     * Uses the primitive int type, so Moshi's int reading applies: a number that is fractional or
     * outside Int range fails inside this adapter.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "orderValue")

    private val paymentAdapter: JsonAdapter<Payment> =
        moshi.adapter(Payment::class.java, emptySet(), "payment")

    /**
     * Moshi's list adapter returns null for a JSON null, which lets optionalFees end up null,
     * while subOrders, read through the same kind of adapter, is rejected by an explicit check.
     */
    private val nullableListOfOptionalFeeAdapter: JsonAdapter<List<OptionalFee>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, OptionalFee::class.java),
            emptySet(),
            "optionalFees"
        )

    /**
     * The boxed Integer type lets a JSON null decode to a Kotlin null; this one instance serves
     * both substitutesSurcharge and articlesPrice.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "substitutesSurcharge")

    private val listOfRemoteBaseSubOrderAdapter: JsonAdapter<List<SubOrder>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, SubOrder::class.java),
            emptySet(),
            "subOrders"
        )

    private val nullableAddressAdapter: JsonAdapter<Address> =
        moshi.adapter(Address::class.java, emptySet(), "invoiceAddress")

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: OrderDetails?) {
        writeOrderDetails(writer, value_)
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): OrderDetails {
        reader.beginObject()

        // temp variables
        var orderId: String? = null
        // A null local means the key has not been read yet, so for required fields null after the
        // loop means the key was absent.
        var orderDate: String? = null
        var orderValue: Int? = null
        var payment: Payment? = null
        var optionalFees: List<OptionalFee>? = null
        var substitutesSurcharge: Int? = null
        var articlesPrice: Int? = null
        var subOrders: List<SubOrder>? = null
        var invoiceAddress: Address? = null

        while (reader.hasNext()) {
            // A key that appears twice is read twice, and the later value overwrites the earlier
            // one in its local.
            when (reader.selectName(options)) {
                /*0*/ 0 -> {
                    orderId = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required key fails here, while the reader is
                    // still inside the object, so the error carries that key's path; an absent key
                    // is caught only after the loop.
                    if (orderId == null) throw unexpectedNull("orderId", "orderId", reader)
                }
                /*1*/ 1 -> {
                    orderDate = stringAdapter.fromJson(reader)
                    if (orderDate == null) throw unexpectedNull("orderDate", "orderDate", reader)
                }
                /*2*/ 2 -> {
                    orderValue = intAdapter.fromJson(reader)
                    if (orderValue == null) throw unexpectedNull("orderValue", "orderValue", reader)
                }
                /*3*/ 3 -> {
                    payment = paymentAdapter.fromJson(reader)
                    if (payment == null) throw unexpectedNull("payment", "payment", reader)
                }
                /*4*/ 4 -> {
                    // allowed to be null
                    optionalFees = nullableListOfOptionalFeeAdapter.fromJson(reader)
                }
                /*5*/ 5 -> {
                    substitutesSurcharge = nullableIntAdapter.fromJson(reader)
                }
                /*6*/ 6 -> {
                    articlesPrice = nullableIntAdapter.fromJson(reader)
                }
                /*7*/ 7 -> {
                    subOrders = listOfRemoteBaseSubOrderAdapter.fromJson(reader)
                    if (subOrders == null) throw unexpectedNull("subOrders", "subOrders", reader)
                }
                /*8*/ 8 -> {
                    invoiceAddress = nullableAddressAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip sub value.
                    reader.skipName()
                    // skipName must run first to consume the unmatched name, then skipValue drops
                    // the whole value, including any nested object or array.
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before the required checks below. For example, an object
        // with orderId, orderDate, orderValue 1999, a payment object and subOrders [] but no
        // optionalFees passes them and yields optionalFees = null.
        reader.endObject()

        // Validate required properties
        if (orderId == null) throw missingProperty("orderId", "orderId", reader)
        if (orderDate == null) throw missingProperty("orderDate", "orderDate", reader)
        if (orderValue == null) throw missingProperty("orderValue", "orderValue", reader)
        if (payment == null) throw missingProperty("payment", "payment", reader)
        if (subOrders == null) throw missingProperty("subOrders", "subOrders", reader)

        return OrderDetails(
            orderId = orderId,
            orderDate = orderDate,
            orderValue = orderValue,
            payment = payment,
            optionalFees = optionalFees,
            substitutesSurcharge = substitutesSurcharge,
            articlesPrice = articlesPrice,
            subOrders = subOrders,
            invoiceAddress = invoiceAddress
        )
    }

    @Throws(IOException::class)
    fun writeOrderDetails(writer: JsonWriter, value_: OrderDetails?) {
        // A null OrderDetails is refused outright; a caller that wants JSON null must use the
        // nullSafe wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call, nullable ones included; the writer's serializeNulls
        // setting decides whether a null value appears in the output.
        writer.beginObject()
        writer.name("orderId")
        stringAdapter.toJson(writer, value_.orderId)
        writer.name("orderDate")
        stringAdapter.toJson(writer, value_.orderDate)
        writer.name("orderValue")
        intAdapter.toJson(writer, value_.orderValue)
        writer.name("payment")
        paymentAdapter.toJson(writer, value_.payment)
        writer.name("optionalFees")
        nullableListOfOptionalFeeAdapter.toJson(writer, value_.optionalFees)
        writer.name("substitutesSurcharge")
        nullableIntAdapter.toJson(writer, value_.substitutesSurcharge)
        writer.name("articlesPrice")
        nullableIntAdapter.toJson(writer, value_.articlesPrice)
        writer.name("subOrders")
        listOfRemoteBaseSubOrderAdapter.toJson(writer, value_.subOrders)
        writer.name("invoiceAddress")
        nullableAddressAdapter.toJson(writer, value_.invoiceAddress)
        writer.endObject()
    }

    /**
     * The capacity 61 is the exact result length: 21 characters of prefix, 39 of type name and 1
     * closing parenthesis.
     */
    override fun toString(): String =
        buildString(61) { append("GeneratedJsonAdapter(").append("RemoteOrderDetailsResponse.OrderDetails").append(')') }
}
