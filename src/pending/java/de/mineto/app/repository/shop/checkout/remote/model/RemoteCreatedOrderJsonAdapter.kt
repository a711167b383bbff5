package de.mineto.app.repository.shop.checkout.remote.model

import w9.f_2
import w9.k_2
import w9.o_2
import w9.r_2

import y9.b_2

/**
 * One required "orderId" string; an explicit null or a missing key throws, so no order exists
 * without an id.
 */
class RemoteCreatedOrderJsonAdapter(
    moshi: r_2,
) : f_2<RemoteCreatedOrder>() {
    private val options: k_2.b_2 = k_2.b_2.a("orderId")
    private val stringAdapter: f_2<String> = moshi.f(String::class.java, emptySet(), "orderId")

    override fun c(reader: k_2): RemoteCreatedOrder {
        var orderId: String? = null
        reader.d()
        while (reader.j()) when (reader.H(options)) {
            0 -> orderId = stringAdapter.c(reader)
                ?: throw b_2.v(
                    "orderId",
                    "orderId",
                    reader
                )
            -1 -> {
                reader.g0()
                reader.h0()
            }
        }
        reader.f()
        return RemoteCreatedOrder(
            orderId = orderId ?: throw b_2.n(
                "orderId",
                "orderId",
                reader
            )
        )
    }

    /**
     * A null order is rejected rather than written; nullable use needs the wrapper named in the
     * message.
     */
    override fun j(writer: o_2, value: RemoteCreatedOrder?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.e()
        writer.o("orderId")
        stringAdapter.j(writer, value.orderId)
        writer.j()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(RemoteCreatedOrder)"
}
