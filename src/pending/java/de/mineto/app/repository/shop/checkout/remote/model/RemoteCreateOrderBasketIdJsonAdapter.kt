package de.mineto.app.repository.shop.checkout.remote.model

import w9.f_2
import w9.k_2
import w9.o_2
import w9.r_2

import y9.b_2

/**
 * Wraps a single required "basketId" string; an explicit null or a missing key throws instead of
 * building the object.
 */
class RemoteCreateOrderBasketIdJsonAdapter(
    moshi: r_2,
) : f_2<RemoteCreateOrderBasketId>() {
    private val options: k_2.b_2 = k_2.b_2.a("basketId")
    private val stringAdapter: f_2<String> = moshi.f(String::class.java, emptySet(), "basketId")

    override fun c(reader: k_2): RemoteCreateOrderBasketId {
        var basketId: String? = null
        reader.d()
        while (reader.j()) when (reader.H(options)) {
            0 -> basketId = stringAdapter.c(reader)
                ?: throw b_2.v(
                    "basketId",
                    "basketId",
                    reader
                )
            -1 -> {
                reader.g0()
                reader.h0()
            }
        }
        reader.f()
        return RemoteCreateOrderBasketId(
            basketId = basketId ?: throw b_2.n("basketId", "basketId", reader),
        )
    }

    /**
     * A null value is rejected rather than written; nullable use needs the wrapper named in the
     * message.
     */
    override fun j(writer: o_2, value: RemoteCreateOrderBasketId?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.e()
        writer.o("basketId")
        stringAdapter.j(writer, value.basketId)
        writer.j()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(RemoteCreateOrderBasketId)"
}
