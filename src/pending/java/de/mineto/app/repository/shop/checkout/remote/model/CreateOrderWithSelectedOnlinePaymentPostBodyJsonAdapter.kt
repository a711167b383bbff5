package de.mineto.app.repository.shop.checkout.remote.model

import w9.f_2
import w9.k_2
import w9.o_2
import w9.r_2
import w9.u_2
import y9.b_2

/**
 * Reads and writes the online-payment order body as a JSON object. It uses the wire keys from
 * options, not the Kotlin property names.
 */
class CreateOrderWithSelectedOnlinePaymentPostBodyJsonAdapter(moshi: r_2) : f_2<CreateOrderWithSelectedOnlinePaymentPostBody>() {
    /**
     * Each key's position is the index matched in c. Reordering or inserting a key without
     * renumbering the when branches would send values to the wrong properties.
     */
    private val options: k_2.b_2 = k_2.b_2.a("basketId", "basketVersion", "serviceTypes", "marketId", "timeslotId", "usePayback", "additionalMessage", "paymentOption", "paymentProcessId", "deliveryAddressId", "invoiceAddressId", "deliveryAddressVersion", "invoiceAddressVersion", "orderId", "phoneNumber", "clientInfo")

    private val stringAdapter: f_2<String> = moshi.f(String::class.java, emptySet(), "basketId")

    private val intAdapter: f_2<Int> = moshi.f(Int::class.java, emptySet(), "basketVersion")

    private val listOfStringAdapter: f_2<List<String>> = moshi.f(u_2.j(MutableList::class.java, String::class.java), emptySet(), "serviceType")

    private val booleanAdapter: f_2<Boolean> = moshi.f(Boolean::class.java, emptySet(), "usePayback")

    private val nullableStringAdapter: f_2<String?> = moshi.f(String::class.java, emptySet(), "userMessage")

    /**
     * javaObjectType gives the boxed Integer type, so this adapter can carry null for the two
     * address versions.
     */
    private val nullableIntAdapter: f_2<Int?> = moshi.f(Int::class.javaObjectType, emptySet(), "deliveryAddressVersion")

    override fun toString(): String = buildString(66) {
        append("GeneratedJsonAdapter(").append("CreateOrderWithSelectedOnlinePaymentPostBody").append(')') }

    /**
     * A required property fails in two ways. An explicit JSON null throws inside the loop, and a
     * key that never appears throws when the body is built. Nullable properties stay null when
     * their key is absent. A repeated key keeps its last value.
     */
    override fun c(reader: k_2): CreateOrderWithSelectedOnlinePaymentPostBody {
        reader.d()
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
        while (reader.j()) {
            when (reader.H(options)) {
                -1 -> {
                    reader.g0()
                    reader.h0()
                }

                0 -> {
                    val it = stringAdapter.c(reader)
                    if (it == null) throw b_2.v(
                        "basketId", "basketId", reader)
                    basketId = it
                }

                1 -> {
                    val it = intAdapter.c(reader)
                    if (it == null) throw b_2.v(
                        "basketVersion", "basketVersion", reader)
                    basketVersion = it
                }

                2 -> {
                    val it = listOfStringAdapter.c(reader)
                    // The error names both the Kotlin property and its JSON key, here serviceType
                    // and serviceTypes.
                    if (it == null) throw b_2.v(
                        "serviceType", "serviceTypes", reader)
                    serviceType = it
                }

                3 -> {
                    val it = stringAdapter.c(reader)
                    if (it == null) throw b_2.v(
                        "marketId", "marketId", reader)
                    marketId = it
                }

                4 -> {
                    val it = stringAdapter.c(reader)
                    if (it == null) throw b_2.v(
                        "timeSlotId", "timeslotId", reader)
                    timeSlotId = it
                }

                5 -> {
                    val it = booleanAdapter.c(reader)
                    if (it == null) throw b_2.v(
                        "usePayback", "usePayback", reader)
                    usePayback = it
                }

                // An absent or null additionalMessage both leave userMessage null.
                6 -> userMessage = nullableStringAdapter.c(reader)

                7 -> {
                    val it = stringAdapter.c(reader)
                    if (it == null) throw b_2.v(
                        "paymentMethod", "paymentOption", reader)
                    paymentMethod = it
                }

                8 -> {
                    val it = stringAdapter.c(reader)
                    if (it == null) throw b_2.v(
                        "paymentProcessId", "paymentProcessId", reader)
                    paymentProcessId = it
                }

                9 -> deliveryAddressId = nullableStringAdapter.c(reader)
                10 -> invoiceAddressId = nullableStringAdapter.c(reader)
                11 -> deliveryAddressVersion = nullableIntAdapter.c(reader)
                12 -> invoiceAddressVersion = nullableIntAdapter.c(reader)
                13 -> orderId = nullableStringAdapter.c(reader)
                14 -> phoneNumber = nullableStringAdapter.c(reader)
                15 -> clientInfo = nullableStringAdapter.c(reader)
            }
        }
        reader.f()

        // Checks run in parameter order, so when several fields are missing, only the first one is
        // reported, starting with basketId.
        return CreateOrderWithSelectedOnlinePaymentPostBody(basketId = basketId ?: throw b_2.n("basketId", "basketId", reader),
            basketVersion = basketVersion ?: throw b_2.n("basketVersion", "basketVersion", reader),
            serviceType = serviceType ?: throw b_2.n("serviceType", "serviceTypes", reader),
            marketId = marketId ?: throw b_2.n("marketId", "marketId", reader),
            timeSlotId = timeSlotId ?: throw b_2.n("timeSlotId", "timeslotId", reader),
            usePayback = usePayback ?: throw b_2.n("usePayback", "usePayback", reader),
            userMessage = userMessage,
            paymentMethod = paymentMethod ?: throw b_2.n("paymentMethod", "paymentOption", reader),
            paymentProcessId = paymentProcessId ?: throw b_2.n("paymentProcessId", "paymentProcessId", reader),
            deliveryAddressId = deliveryAddressId,
            invoiceAddressId = invoiceAddressId, deliveryAddressVersion = deliveryAddressVersion,
            invoiceAddressVersion = invoiceAddressVersion,
            orderId = orderId,
            phoneNumber = phoneNumber,
            clientInfo = clientInfo)
    }

    /**
     * A null body is refused here rather than written as JSON null.
     */
    override fun j(writer: o_2, value_: CreateOrderWithSelectedOnlinePaymentPostBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All sixteen keys are written in the same order as options, the nullable ones included.
        // Whether a null value is actually emitted is left to the writer.
        writer.e()
        writer.o("basketId")
        stringAdapter.j(writer, value_.basketId)
        writer.o("basketVersion")
        intAdapter.j(writer, value_.basketVersion)
        writer.o("serviceTypes")
        listOfStringAdapter.j(writer, value_.serviceType)
        writer.o("marketId")
        stringAdapter.j(writer, value_.marketId)
        writer.o("timeslotId")
        stringAdapter.j(writer, value_.timeSlotId)
        writer.o("usePayback")
        booleanAdapter.j(writer, value_.usePayback)
        writer.o("additionalMessage")
        nullableStringAdapter.j(writer, value_.userMessage)
        writer.o("paymentOption")
        stringAdapter.j(writer, value_.paymentMethod)
        writer.o("paymentProcessId")
        stringAdapter.j(writer, value_.paymentProcessId)
        writer.o("deliveryAddressId")
        nullableStringAdapter.j(writer, value_.deliveryAddressId)
        writer.o("invoiceAddressId")
        nullableStringAdapter.j(writer, value_.invoiceAddressId)
        writer.o("deliveryAddressVersion")
        nullableIntAdapter.j(writer, value_.deliveryAddressVersion)
        writer.o("invoiceAddressVersion")
        nullableIntAdapter.j(writer, value_.invoiceAddressVersion)
        writer.o("orderId")
        nullableStringAdapter.j(writer, value_.orderId)
        writer.o("phoneNumber")
        nullableStringAdapter.j(writer, value_.phoneNumber)
        writer.o("clientInfo")
        nullableStringAdapter.j(writer, value_.clientInfo)
        writer.j()
    }
}
