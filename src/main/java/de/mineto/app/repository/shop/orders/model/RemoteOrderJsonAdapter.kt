/*
 * Reads and writes RemoteOrder as a JSON object through Moshi, delegating each value to a nested
 * adapter looked up once in the constructor. fromJson collects the six keys into nullable locals
 * in whatever order they arrive, then builds the order, so presence is checked only after the
 * whole object is consumed. Five fields are required and must be non-null; optionalFees alone may
 * be absent or null. toJson writes all six keys in a fixed order.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteOrderJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteOrder>() {
    /**
     * The position in this list is the selectName index used in fromJson, so reordering the names
     * means renumbering the when branches too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("orderId", "orderValue", "paymentMethod", "orderDate", "subOrders", "optionalFees")

    /**
     * This one String adapter serves orderId, paymentMethod and orderDate alike.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "orderId")
    /**
     * Bound to the primitive int type, so an orderValue that cannot be read as an Int makes the
     * whole read fail.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "orderValue")
    private val listOfRemoteSubOrderAdapter: JsonAdapter<List<RemoteSubOrder>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RemoteSubOrder::class.java), emptySet(), "subOrders")
    private val nullableListOfRemoteOptionalFeeAdapter: JsonAdapter<List<RemoteOptionalFee>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RemoteOptionalFee::class.java), emptySet(), "optionalFees")

    override fun fromJson(reader: JsonReader): RemoteOrder {
        reader.beginObject()
        var orderId: String? = null
        var orderValue: Int? = null
        var paymentMethod: String? = null
        var orderDate: String? = null
        var subOrders: List<RemoteSubOrder>? = null
        var optionalFees: List<RemoteOptionalFee>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for a required key fails at once, naming the key. An absent
                    // key is only caught after endObject.
                    orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId", "orderId", reader)
                }
                1 -> {
                    orderValue = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("orderValue", "orderValue", reader)
                }
                2 -> {
                    paymentMethod = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("paymentMethod", "paymentMethod", reader)
                }
                3 -> {
                    orderDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderDate", "orderDate", reader)
                }
                4 -> {
                    subOrders = listOfRemoteSubOrderAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("subOrders", "subOrders", reader)
                }
                5 -> {
                    // optionalFees keeps whatever the nullable list adapter returns, JSON null
                    // included, with no check.
                    optionalFees = nullableListOfRemoteOptionalFeeAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys are skipped name first, then value, because selectName leaves
                    // the name unread when it returns -1.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required local that is still null here means its key never appeared. For example, an
        // object without "subOrders" throws at this point even if every other field is valid. A
        // repeated key keeps its last value.
        return RemoteOrder(
            orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
            orderValue = orderValue ?: throw Util.missingProperty("orderValue", "orderValue", reader),
            paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod", "paymentMethod", reader),
            orderDate = orderDate ?: throw Util.missingProperty("orderDate", "orderDate", reader),
            subOrders = subOrders ?: throw Util.missingProperty("subOrders", "subOrders", reader),
            optionalFees = optionalFees
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteOrder?) {
        // A null RemoteOrder is rejected, so callers that write nullable values have to wrap this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderId")
        stringAdapter.toJson(writer, value_.orderId)
        writer.name("orderValue")
        intAdapter.toJson(writer, value_.orderValue)
        writer.name("paymentMethod")
        stringAdapter.toJson(writer, value_.paymentMethod)
        writer.name("orderDate")
        stringAdapter.toJson(writer, value_.orderDate)
        writer.name("subOrders")
        listOfRemoteSubOrderAdapter.toJson(writer, value_.subOrders)
        writer.name("optionalFees")
        nullableListOfRemoteOptionalFeeAdapter.toJson(writer, value_.optionalFees)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(33).append("GeneratedJsonAdapter(").append("RemoteOrder").append(')').toString()
    }
}
