package de.mineto.app.repository.shop.checkout.remote.model

import w9.f_2
import w9.k_2
import w9.o_2
import w9.r_2
import y9.b_2

class RemotePaymentInformationJsonAdapter(moshi: r_2) : f_2<RemotePaymentInformation>() {
    /**
     * Branches 0 to 4 in c follow this order exactly. Inserting a name shifts every later branch.
     */
    private val options: k_2.b_2 =
        k_2.b_2.a(
            "customerInfo", "paymentOptions",
            "paymentProcessId", "selectedPaymentOption", "state"
        )

    private val nullableRemoteCustomerInfoAdapter: f_2<RemoteCustomerInfo?> =
        moshi.f(
            RemoteCustomerInfo::class.java, emptySet(),
            "customerInfo"
        )

    private val remotePaymentOptionsAdapter: f_2<RemotePaymentOptions> =
        moshi.f(
            RemotePaymentOptions::class.java, emptySet(),
            "paymentOptions"
        )

    /**
     * This adapter is also used for state. Both are required non-null strings, while
     * selectedPaymentOption has its own nullable adapter.
     */
    private val stringAdapter: f_2<String> = moshi.f(
        String::class.java, emptySet(),
        "paymentProcessId"
    )

    private val nullableStringAdapter: f_2<String?> =
        moshi.f(
            String::class.java, emptySet(),
            "selectedPaymentOption"
        )

    override fun j(writer: o_2, value_: RemotePaymentInformation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.e()
        writer.o("customerInfo")
        nullableRemoteCustomerInfoAdapter.j(writer, value_.customerInfo)
        writer.o("paymentOptions")
        remotePaymentOptionsAdapter.j(writer, value_.paymentOptions)
        writer.o("paymentProcessId")
        stringAdapter.j(writer, value_.paymentProcessId)
        writer.o("selectedPaymentOption")
        nullableStringAdapter.j(writer, value_.selectedPaymentOption)
        writer.o("state")
        stringAdapter.j(writer, value_.state)
        writer.j()
    }

    override fun c(reader: k_2): RemotePaymentInformation {
        var customerInfo: RemoteCustomerInfo? = null
        var paymentOptions: RemotePaymentOptions? = null
        var paymentProcessId: String? = null
        var selectedPaymentOption: String? = null
        var state: String? = null
        reader.d()
        while (reader.j()) {
            when (reader.H(options)) {
                -1 -> {
                    reader.g0()
                    reader.h0()
                }
                0 -> customerInfo = nullableRemoteCustomerInfoAdapter.c(reader)
                // Required fields throw at once on an explicit JSON null, with the key in the
                // message.
                1 -> paymentOptions = remotePaymentOptionsAdapter.c(reader) ?: throw b_2.v(
                    "paymentOptions", "paymentOptions", reader
                )
                2 -> paymentProcessId = stringAdapter.c(reader) ?: throw b_2.v(
                    "paymentProcessId", "paymentProcessId", reader
                )
                3 -> selectedPaymentOption = nullableStringAdapter.c(reader)
                4 -> state = stringAdapter.c(reader) ?: throw b_2.v("state", "state", reader)
            }
        }
        reader.f()
        // A required field still null here never appeared in the object. The first one found
        // missing, in this order, throws.
        return RemotePaymentInformation(
            customerInfo = customerInfo,
            paymentOptions = paymentOptions ?: throw b_2.n("paymentOptions",
                "paymentOptions", reader),
            paymentProcessId = paymentProcessId ?: throw b_2.n("paymentProcessId",
                "paymentProcessId", reader),
            selectedPaymentOption = selectedPaymentOption,
            state = state ?: throw b_2.n("state",
                "state", reader)
        )
    }

    /**
     * Capacity 46 is the exact length of the result: 21 for the prefix, 24 for the class name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("RemotePaymentInformation").append(')')
    }
}
