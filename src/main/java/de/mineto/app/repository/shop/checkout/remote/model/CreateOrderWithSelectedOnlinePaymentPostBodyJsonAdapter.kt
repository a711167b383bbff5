/*
 * Converts CreateOrderWithSelectedOnlinePaymentPostBody to and from a JSON object with Moshi, and
 * renames four properties on the wire. The constructor asks the given Moshi once for one delegate
 * adapter per value type. fromJson and toJson both use these delegates and the shared options
 * table. fromJson collects each key into a local nullable and then builds the body, failing on a
 * required field that is null or missing. toJson writes every key in one fixed order.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CreateOrderWithSelectedOnlinePaymentPostBodyJsonAdapter(moshi: Moshi) : JsonAdapter<CreateOrderWithSelectedOnlinePaymentPostBody>() {
    /**
     * This order fixes the index selectName returns: 0 is basketId and 15 is clientInfo, so the
     * when branches must keep the same numbering. Four wire names differ from the properties:
     * serviceTypes, timeslotId, additionalMessage and paymentOption. Renaming one here also means
     * changing the matching writer.name call and error names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("basketId", "basketVersion", "serviceTypes", "marketId", "timeslotId", "usePayback", "additionalMessage", "paymentOption", "paymentProcessId", "deliveryAddressId", "invoiceAddressId", "deliveryAddressVersion", "invoiceAddressVersion", "orderId", "phoneNumber", "clientInfo")

    /**
     * Shared by basketId, marketId, timeSlotId, paymentMethod and paymentProcessId. The last
     * argument only names the property in Moshi error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "basketId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "basketVersion")

    /**
     * Requested as a MutableList of String, which Moshi's collection adapter handles. The result
     * is stored as a read-only List.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(), "serviceType")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "usePayback")

    /**
     * Same String type as stringAdapter. Only the Kotlin type differs: it admits null, so optional
     * fields keep a JSON null as it is.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "userMessage")

    /**
     * Built from the boxed Integer class so a JSON null decodes to null, unlike intAdapter, which
     * uses the primitive int class.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "deliveryAddressVersion")

    override fun toString(): String = buildString(66) {
        append("GeneratedJsonAdapter(").append("CreateOrderWithSelectedOnlinePaymentPostBody").append(')') }

    /**
     * Accepts keys in any order. Each known key sets its local, and a repeated key overwrites the
     * earlier value. A required property given as explicit null fails at once; one that is absent
     * fails only after the whole object is read.
     */
    override fun fromJson(reader: JsonReader): CreateOrderWithSelectedOnlinePaymentPostBody {
        reader.beginObject()
        var basketId: String? = null
        var basketVersion: Int? = null
        var serviceType: List<String>? = null
        var marketId: String? = null
        var timeSlotId: String? = null
        var usePayback: Boolean? = null
        var userMessage: String? = null
        var paymentMethod: String? = null
        var paymentProcessId: String? = null
        var deliveryAddressId: String? = null
        var invoiceAddressId: String? = null
        var deliveryAddressVersion: Int? = null
        var invoiceAddressVersion: Int? = null
        var orderId: String? = null
        var phoneNumber: String? = null
        var clientInfo: String? = null
        while (reader.hasNext()) {
            // selectName gives -1 for a key not in options. That key and its value are skipped, so
            // extra fields in the JSON do not stop parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    val it = stringAdapter.fromJson(reader)
                    // An explicit null fails immediately: for {"basketId":null} the error names
                    // property basketId and JSON key basketId.
                    if (it == null) throw Util.unexpectedNull(
                        "basketId", "basketId", reader)
                    basketId = it
                }

                1 -> {
                    val it = intAdapter.fromJson(reader)
                    if (it == null) throw Util.unexpectedNull(
                        "basketVersion", "basketVersion", reader)
                    basketVersion = it
                }

                2 -> {
                    val it = listOfStringAdapter.fromJson(reader)
                    // The error passes both names because they differ here: property serviceType,
                    // key serviceTypes.
                    if (it == null) throw Util.unexpectedNull(
                        "serviceType", "serviceTypes", reader)
                    serviceType = it
                }

                3 -> {
                    val it = stringAdapter.fromJson(reader)
                    if (it == null) throw Util.unexpectedNull(
                        "marketId", "marketId", reader)
                    marketId = it
                }

                4 -> {
                    val it = stringAdapter.fromJson(reader)
                    if (it == null) throw Util.unexpectedNull(
                        "timeSlotId", "timeslotId", reader)
                    timeSlotId = it
                }

                5 -> {
                    val it = booleanAdapter.fromJson(reader)
                    if (it == null) throw Util.unexpectedNull(
                        "usePayback", "usePayback", reader)
                    usePayback = it
                }

                // Optional: an absent or null "additionalMessage" both leave userMessage null.
                6 -> userMessage = nullableStringAdapter.fromJson(reader)

                7 -> {
                    val it = stringAdapter.fromJson(reader)
                    if (it == null) throw Util.unexpectedNull(
                        "paymentMethod", "paymentOption", reader)
                    paymentMethod = it
                }

                8 -> {
                    val it = stringAdapter.fromJson(reader)
                    if (it == null) throw Util.unexpectedNull(
                        "paymentProcessId", "paymentProcessId", reader)
                    paymentProcessId = it
                }

                9 -> deliveryAddressId = nullableStringAdapter.fromJson(reader)
                10 -> invoiceAddressId = nullableStringAdapter.fromJson(reader)
                11 -> deliveryAddressVersion = nullableIntAdapter.fromJson(reader)
                12 -> invoiceAddressVersion = nullableIntAdapter.fromJson(reader)
                13 -> orderId = nullableStringAdapter.fromJson(reader)
                14 -> phoneNumber = nullableStringAdapter.fromJson(reader)
                15 -> clientInfo = nullableStringAdapter.fromJson(reader)
            }
        }
        // The object is closed before the required checks, so a missing property is reported only
        // after every key has been consumed.
        reader.endObject()

        // A required local that is still null means its key never appeared. For example, a body
        // without "timeslotId" throws missingProperty for timeSlotId. Optional fields pass
        // through, null when absent.
        return CreateOrderWithSelectedOnlinePaymentPostBody(basketId = basketId ?: throw Util.missingProperty("basketId", "basketId", reader),
            basketVersion = basketVersion ?: throw Util.missingProperty("basketVersion", "basketVersion", reader),
            serviceType = serviceType ?: throw Util.missingProperty("serviceType", "serviceTypes", reader),
            marketId = marketId ?: throw Util.missingProperty("marketId", "marketId", reader),
            timeSlotId = timeSlotId ?: throw Util.missingProperty("timeSlotId", "timeslotId", reader),
            usePayback = usePayback ?: throw Util.missingProperty("usePayback", "usePayback", reader),
            userMessage = userMessage,
            paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod", "paymentOption", reader),
            paymentProcessId = paymentProcessId ?: throw Util.missingProperty("paymentProcessId", "paymentProcessId", reader),
            deliveryAddressId = deliveryAddressId,
            invoiceAddressId = invoiceAddressId, deliveryAddressVersion = deliveryAddressVersion,
            invoiceAddressVersion = invoiceAddressVersion,
            orderId = orderId,
            phoneNumber = phoneNumber,
            clientInfo = clientInfo)
    }

    /**
     * Throws on a null body instead of writing JSON null; callers needing that wrap the adapter
     * with nullSafe(). Writes all sixteen keys using the wire names. Null optional values go
     * through the writer's null handling, and with Moshi's default serializeNulls off, their keys
     * are dropped.
     */
    override fun toJson(writer: JsonWriter, value_: CreateOrderWithSelectedOnlinePaymentPostBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("basketId")
        stringAdapter.toJson(writer, value_.basketId)
        writer.name("basketVersion")
        intAdapter.toJson(writer, value_.basketVersion)
        // The key is plural although the property is serviceType, matching options index 2.
        writer.name("serviceTypes")
        listOfStringAdapter.toJson(writer, value_.serviceType)
        writer.name("marketId")
        stringAdapter.toJson(writer, value_.marketId)
        writer.name("timeslotId")
        stringAdapter.toJson(writer, value_.timeSlotId)
        writer.name("usePayback")
        booleanAdapter.toJson(writer, value_.usePayback)
        writer.name("additionalMessage")
        nullableStringAdapter.toJson(writer, value_.userMessage)
        writer.name("paymentOption")
        stringAdapter.toJson(writer, value_.paymentMethod)
        writer.name("paymentProcessId")
        stringAdapter.toJson(writer, value_.paymentProcessId)
        writer.name("deliveryAddressId")
        nullableStringAdapter.toJson(writer, value_.deliveryAddressId)
        writer.name("invoiceAddressId")
        nullableStringAdapter.toJson(writer, value_.invoiceAddressId)
        writer.name("deliveryAddressVersion")
        nullableIntAdapter.toJson(writer, value_.deliveryAddressVersion)
        writer.name("invoiceAddressVersion")
        nullableIntAdapter.toJson(writer, value_.invoiceAddressVersion)
        writer.name("orderId")
        nullableStringAdapter.toJson(writer, value_.orderId)
        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("clientInfo")
        nullableStringAdapter.toJson(writer, value_.clientInfo)
        writer.endObject()
    }
}
