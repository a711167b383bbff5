package de.mineto.app.repository.shop.checkout.remote.model

import w9.f_2
import w9.k_2
import w9.o_2
import w9.r_2
import y9.b_2

class RemoteOptionalFeesJsonAdapter(moshi: r_2) : f_2<RemoteOptionalFees>() {
    /**
     * The index order of these names is what the branches in c match on: 0 is name, 1 is price.
     * Reordering one side without the other swaps the fields.
     */
    private val options: k_2.b_2 = k_2.b_2.a("name", "price")

    private val stringAdapter: f_2<String> = moshi.f(
        String::class.java, emptySet(),
        "name"
    )

    private val intAdapter: f_2<Int> = moshi.f(
        Int::class.javaPrimitiveType, emptySet(),
        "price"
    )

    override fun j(writer: o_2, value_: RemoteOptionalFees?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.e()
        writer.o("name")
        stringAdapter.j(writer, value_.name)
        writer.o("price")
        intAdapter.j(writer, value_.price)
        writer.j()
    }

    override fun c(reader: k_2): RemoteOptionalFees {
        var name: String? = null
        var price: Int? = null
        reader.d()
        while (reader.j()) {
            // A name outside the options list gives -1. Its name and value are passed over, so
            // extra keys never fail the parse.
            when (reader.H(options)) {
                -1 -> {
                    reader.g0()
                    reader.h0()
                }
                0 -> name = stringAdapter.c(reader) ?: throw b_2.v(
                    "name",
                    "name", reader
                )
                1 -> price = intAdapter.c(reader) ?: throw b_2.v(
                    "price",
                    "price", reader
                )
            }
        }
        reader.f()
        return RemoteOptionalFees(
            name = name ?: throw b_2.n("name",
                "name", reader),
            price = price ?: throw b_2.n("price",
                "price", reader)
        )
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RemoteOptionalFees").append(')')
    }
}
