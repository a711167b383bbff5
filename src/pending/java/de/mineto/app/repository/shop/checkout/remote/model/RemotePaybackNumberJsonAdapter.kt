package de.mineto.app.repository.shop.checkout.remote.model

import w9.f_2
import w9.k_2
import w9.o_2
import w9.r_2

class RemotePaybackNumberJsonAdapter(moshi: r_2) : f_2<RemotePaybackNumber>() {
    private val options: k_2.b_2 = k_2.b_2.a("paybackNumber")

    private val nullableStringAdapter: f_2<String?> = moshi.f(
        String::class.java, emptySet(),
        "paybackNumber"
    )

    /**
     * A null value_ throws instead of writing JSON null. Callers need the nullSafe wrapper for
     * that.
     */
    override fun j(writer: o_2, value_: RemotePaybackNumber?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.e()
        writer.o("paybackNumber")
        nullableStringAdapter.j(writer, value_.paybackNumber)
        writer.j()
    }

    /**
     * This never throws for a missing or null paybackNumber; both give a null field. If a key
     * repeats, the last value read is kept.
     */
    override fun c(reader: k_2): RemotePaybackNumber {
        var paybackNumber: String? = null
        reader.d()
        while (reader.j()) {
            when (reader.H(options)) {
                -1 -> {
                    reader.g0()
                    reader.h0()
                }
                0 -> paybackNumber = nullableStringAdapter.c(reader)
            }
        }
        reader.f()
        return RemotePaybackNumber(
            paybackNumber = paybackNumber
        )
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RemotePaybackNumber").append(')')
    }
}
