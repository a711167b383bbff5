/*
 * Converts between a JSON object and CreateDeliveryOrderPostBody with Moshi. Child adapters for
 * each value type are looked up once in the constructor and shared by both directions. fromJson
 * matches each key against the options table by index and hands the value to the adapter for that
 * type. It gathers the values in nullable locals and builds the body at the end, throwing if a
 * required key was missing or null. toJson writes all fourteen keys in one fixed order, and some
 * keys differ from their property names, such as additionalMessage for userMessage.
 */
package de.mineto.app.repository.shop.checkout.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CreateDeliveryOrderPostBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateDeliveryOrderPostBody>() {

    /**
     * fromJson's when branches match on the position in this list, so reordering or inserting a
     * name shifts indices 0 to 13 onto the wrong fields; for example "paymentOption" sits at index
     * 7, which fills paymentMethod.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("basketId",
            "basketVersion", "serviceTypes", "marketId", "timeslotId", "usePayback",
            "additionalMessage", "paymentOption", "paymentProcessId", "deliveryAddressId",
            "invoiceAddressId", "deliveryAddressVersion", "invoiceAddressVersion", "orderId")

    /**
     * One adapter serves every required string key; the trailing name only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "basketId")

    /**
     * Int::class.java is the primitive int, whose adapter does not accept JSON null, unlike
     * nullableIntAdapter below.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "basketVersion")

    /**
     * A parameterized type is built because List<String> loses its element type at runtime;
     * without it Moshi could not choose a String adapter for the elements.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                emptySet(), "serviceType")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "usePayback")

    /**
     * Moshi's String adapter yields null for a JSON null; the required branches therefore need
     * their elvis throw, and the optional branches just keep the null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "userMessage")

    /**
     * javaObjectType selects the boxed Integer, which Moshi wraps to read JSON null as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "deliveryAddressVersion")

    /**
     * Key order in the input does not matter, and a repeated key overwrites the earlier value,
     * because each branch simply reassigns its local.
     */
    override fun fromJson(reader: JsonReader): CreateDeliveryOrderPostBody {
        // Null here means not seen yet; for the optional fields an absent key and an explicit JSON
        // null end up the same.
        var basketId: String? = null
        var basketVersion: Int? = null
        var serviceTypes: List<String>? = null
        var marketId: String? = null
        var timeslotId: String? = null
        var usePayback: Boolean? = null
        var userMessage: String? = null
        var paymentMethod: String? = null
        var paymentProcessId: String? = null
        var deliveryAddressId: String? = null
        var invoiceAddressId: String? = null
        var deliveryAddressVersion: Int? = null
        var invoiceAddressVersion: Int? = null
        var orderId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index into options, or -1 for a key not in the table.
            when (reader.selectName(options)) {
                // An explicit JSON null on a required key fails at once with unexpectedNull,
                // naming the Kotlin property and then the JSON key.
                0 -> basketId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("basketId", "basketId", reader)
                1 -> basketVersion = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("basketVersion", "basketVersion", reader)
                2 -> serviceTypes = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("serviceType", "serviceTypes", reader)
                3 -> marketId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("marketId", "marketId", reader)
                4 -> timeslotId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timeSlotId", "timeslotId", reader)
                5 -> usePayback = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("usePayback", "usePayback", reader)
                // Optional: a null or absent "additionalMessage" leaves userMessage null.
                6 -> userMessage = nullableStringAdapter.fromJson(reader)
                7 -> paymentMethod = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paymentMethod", "paymentOption", reader)
                8 -> paymentProcessId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paymentProcessId", "paymentProcessId",
                                reader)
                // The address ids and versions are all optional, so JSON null is stored as null.
                9 -> deliveryAddressId = nullableStringAdapter.fromJson(reader)
                10 -> invoiceAddressId = nullableStringAdapter.fromJson(reader)
                11 -> deliveryAddressVersion = nullableIntAdapter.fromJson(reader)
                12 -> invoiceAddressVersion = nullableIntAdapter.fromJson(reader)
                13 -> orderId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required locals still null here were never seen and raise missingProperty; for example,
        // a body without "timeslotId" fails here, naming timeSlotId and timeslotId.
        return CreateDeliveryOrderPostBody(
                basketId = basketId ?: throw Util.missingProperty("basketId", "basketId", reader),
                basketVersion = basketVersion ?: throw Util.missingProperty("basketVersion",
                        "basketVersion", reader),
                serviceType = serviceTypes ?: throw Util.missingProperty("serviceType",
                        "serviceTypes", reader),
                marketId = marketId ?: throw Util.missingProperty("marketId", "marketId",
                        reader),
                timeSlotId = timeslotId ?: throw Util.missingProperty("timeSlotId",
                        "timeslotId", reader),
                usePayback = usePayback ?: throw Util.missingProperty("usePayback",
                        "usePayback", reader),
                userMessage = userMessage,
                paymentMethod = paymentMethod
                        ?: throw Util.missingProperty("paymentMethod", "paymentOption", reader),
                paymentProcessId = paymentProcessId
                        ?: throw Util.missingProperty("paymentProcessId", "paymentProcessId",
                                reader),
                deliveryAddressId = deliveryAddressId,
                invoiceAddressId = invoiceAddressId,
                deliveryAddressVersion = deliveryAddressVersion,
                invoiceAddressVersion = invoiceAddressVersion,
                orderId = orderId
        )
    }

    /**
     * Keys are written with the same spellings as options, so fromJson can read the output back;
     * null optional fields go through writer null handling, which drops the name unless the writer
     * serializes nulls.
     */
    override fun toJson(writer: JsonWriter, value: CreateDeliveryOrderPostBody?) {
        if (value == null) {
            // Callers that need to write a null body must wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("basketId")
        stringAdapter.toJson(writer, value.basketId)

        writer.name("basketVersion")
        intAdapter.toJson(writer, value.basketVersion)

        writer.name("serviceTypes")
        // The property serviceType is written under the plural key "serviceTypes".
        listOfStringAdapter.toJson(writer, value.serviceType)

        writer.name("marketId")
        stringAdapter.toJson(writer, value.marketId)

        writer.name("timeslotId")
        stringAdapter.toJson(writer, value.timeSlotId)

        writer.name("usePayback")
        booleanAdapter.toJson(writer, value.usePayback)

        writer.name("additionalMessage")
        nullableStringAdapter.toJson(writer, value.userMessage)

        writer.name("paymentOption")
        stringAdapter.toJson(writer, value.paymentMethod)

        writer.name("paymentProcessId")
        stringAdapter.toJson(writer, value.paymentProcessId)

        writer.name("deliveryAddressId")
        nullableStringAdapter.toJson(writer, value.deliveryAddressId)

        writer.name("invoiceAddressId")
        nullableStringAdapter.toJson(writer, value.invoiceAddressId)

        writer.name("deliveryAddressVersion")
        nullableIntAdapter.toJson(writer, value.deliveryAddressVersion)

        writer.name("invoiceAddressVersion")
        nullableIntAdapter.toJson(writer, value.invoiceAddressVersion)

        writer.name("orderId")
        nullableStringAdapter.toJson(writer, value.orderId)

        writer.endObject()
    }

    /**
     * The label shows up when the adapter is printed, for example in error messages.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(${"CreateDeliveryOrderPostBody"})"
    }
}
