package de.mineto.app.repository.shop.checkout.remote.model

import w9.f_2
import w9.k_2
import w9.o_2
import w9.r_2
import y9.b_2

class RemoteOrderDetailsJsonAdapter(moshi: r_2) : f_2<RemoteOrderDetails>() {
    private val options: k_2.b_2 =
        k_2.b_2.a("deliveryAddress", "userComment", "invoiceAddress", "orderId")

    /**
     * One adapter serves deliveryAddress and invoiceAddress, just as stringAdapter serves
     * userComment and orderId.
     */
    private val nullableRemoteAddressAdapter: f_2<RemoteAddress?> =
        moshi.f(
            RemoteAddress::class.java, emptySet(),
            "deliveryAddress"
        )

    private val stringAdapter: f_2<String> = moshi.f(
        String::class.java, emptySet(),
        "userComment"
    )

    /**
     * All four keys are always written in fixed order. Null addresses go to the nullable adapter
     * rather than being left out.
     */
    override fun j(writer: o_2, value_: RemoteOrderDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.e()
        writer.o("deliveryAddress")
        nullableRemoteAddressAdapter.j(writer, value_.deliveryAddress)
        writer.o("userComment")
        stringAdapter.j(writer, value_.userComment)
        writer.o("invoiceAddress")
        nullableRemoteAddressAdapter.j(writer, value_.invoiceAddress)
        writer.o("orderId")
        stringAdapter.j(writer, value_.orderId)
        writer.j()
    }
    override fun c(reader: k_2): RemoteOrderDetails {
        var deliveryAddress: RemoteAddress? = null
        var userComment: String? = null
        var invoiceAddress: RemoteAddress? = null
        var orderId: String? = null
        reader.d()
        while (reader.j()) {
            when (reader.H(options)) {
                -1 -> {
                    reader.g0()
                    reader.h0()
                }
                // For address keys, an explicit null and a missing key give the same result: the
                // field stays null.
                0 -> deliveryAddress = nullableRemoteAddressAdapter.c(reader)
                // An explicit null for a required string throws here, naming the key. A key that
                // never appears throws only after the object ends.
                1 -> userComment = stringAdapter.c(reader) ?: throw b_2.v(
                    "userComment", "userComment", reader
                )
                2 -> invoiceAddress = nullableRemoteAddressAdapter.c(reader)
                3 -> orderId = stringAdapter.c(reader) ?: throw b_2.v("orderId", "orderId",
                    reader
                )
            }
        }
        reader.f()
        return RemoteOrderDetails(
            deliveryAddress = deliveryAddress,
            userComment = userComment ?: throw b_2.n("userComment",
                "userComment", reader),
            invoiceAddress = invoiceAddress,
            orderId = orderId ?: throw b_2.n("orderId",
                "orderId", reader)
        )
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RemoteOrderDetails").append(')')
    }
}
