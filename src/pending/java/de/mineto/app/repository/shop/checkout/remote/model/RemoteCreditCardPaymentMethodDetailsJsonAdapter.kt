package de.mineto.app.repository.shop.checkout.remote.model

import w9.f_2
import w9.k_2
import w9.o_2
import w9.r_2
import w9.u_2

import y9.b_2

/**
 * Only "key" must be present and non-null; "variants" and "savedPaymentData" may be missing or
 * explicitly null.
 */
class RemoteCreditCardPaymentMethodDetailsJsonAdapter(
    moshi: r_2,
) : f_2<RemoteCreditCardPaymentMethodDetails>() {
    private val options: k_2.b_2 = k_2.b_2.a("key", "variants", "savedPaymentData")
    private val stringAdapter: f_2<String> = moshi.f(String::class.java, emptySet(), "key")
    private val nullableListOfStringAdapter: f_2<List<String>?> =
        moshi.f(u_2.j(List::class.java, String::class.java), emptySet(), "variants")
    private val nullableRemoteCreditCardSavedPaymentDataAdapter:
        f_2<RemoteCreditCardSavedPaymentData?> =
            moshi.f(
                RemoteCreditCardSavedPaymentData::class.java,
                emptySet(),
                "savedPaymentData"
            )

    override fun c(reader: k_2): RemoteCreditCardPaymentMethodDetails {
        var key: String? = null
        var variants: List<String>? = null
        var savedPaymentData: RemoteCreditCardSavedPaymentData? = null
        reader.d()
        while (reader.j()) when (reader.H(options)) {
            // An explicit null for "key" fails here, before the rest of the object is read.
            0 -> key = stringAdapter.c(reader)
                ?: throw b_2.v(
                    "key",
                    "key",
                    reader
                )
            // No null check here, so a JSON null and a missing "variants" both give null, not an
            // empty list.
            1 -> variants = nullableListOfStringAdapter.c(reader)
            2 -> savedPaymentData = nullableRemoteCreditCardSavedPaymentDataAdapter.c(reader)
            -1 -> {
                reader.g0()
                reader.h0()
            }
        }
        reader.f()
        // A missing "key" is reported only after the whole object has been read.
        return RemoteCreditCardPaymentMethodDetails(
            key = key ?: throw b_2.n("key", "key", reader),
            variants = variants,
            savedPaymentData = savedPaymentData
        )
    }

    override fun j(writer: o_2, value: RemoteCreditCardPaymentMethodDetails?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Writes the three keys in options order, passing the nullable fields to their adapters
        // even when they are null.
        writer.e()
        writer.o("key")
        stringAdapter.j(writer, value.key)
        writer.o("variants")
        nullableListOfStringAdapter.j(writer, value.variants)
        writer.o("savedPaymentData")
        nullableRemoteCreditCardSavedPaymentDataAdapter.j(writer, value.savedPaymentData)
        writer.j()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(RemoteCreditCardPaymentMethodDetails)"
}
