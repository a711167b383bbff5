package de.mineto.app.repository.shop.payment.remote.model

import rd.h_2
import rd.m_2
import rd.r_2
import rd.u_2
import sd.b_2

class RemotePaymentProcessDataJsonAdapter(moshi: u_2) :
    h_2<RemotePaymentProcessData>() {

    /**
     * Key order here fixes the indexes 0, 1, 2 matched in c; reordering one means reordering the
     * other.
     */
    private val options: m_2.a_2 = m_2.a_2.a("paymentProcessId",
            "redirectData", "selectedPaymentMethod")

    private val stringAdapter: h_2<String> =
            moshi.f(String::class.java, emptySet(), "paymentProcessId")

    private val nullableRemotePaymentRedirectDataAdapter:
            h_2<RemotePaymentProcessData.RemotePaymentRedirectData?> =
            moshi.f(RemotePaymentProcessData.RemotePaymentRedirectData::class.java, emptySet(),
            "redirectData")

    private val nullableStringAdapter: h_2<String?> = moshi.f(String::class.java,
            emptySet(), "selectedPaymentMethod")

    /**
     * A null or missing paymentProcessId throws, while the two nullable keys simply stay null when
     * absent.
     */
    override fun c(reader: m_2): RemotePaymentProcessData {
        reader.b()
        var paymentProcessId: String? = null
        var redirectData: RemotePaymentProcessData.RemotePaymentRedirectData? = null
        var selectedPaymentMethod: String? = null

        while (reader.g()) {
            when (reader.v(options)) {
                // A key that is present but reads as null is rejected here, inside the loop.
                0 -> paymentProcessId = stringAdapter.c(reader) ?: throw b_2.w(
                        "paymentProcessId", "paymentProcessId", reader)
                1 -> redirectData = nullableRemotePaymentRedirectDataAdapter.c(reader)
                2 -> selectedPaymentMethod = nullableStringAdapter.c(reader)
                -1 -> {
                    // A key not listed in options is passed over together with its value, so extra
                    // fields don't fail parsing.
                    reader.H()
                    reader.J()
                }
            }
        }
        reader.d()
        // A paymentProcessId key that never appeared at all is rejected here, after the loop.
        return RemotePaymentProcessData(
                paymentProcessId = paymentProcessId ?: throw b_2.o(
                        "paymentProcessId", "paymentProcessId", reader), redirectData = redirectData,
                selectedPaymentMethod = selectedPaymentMethod)
    }

    override fun j(writer: r_2, value: RemotePaymentProcessData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.i("paymentProcessId")
        stringAdapter.j(writer, value.paymentProcessId)
        writer.i("redirectData")
        nullableRemotePaymentRedirectDataAdapter.j(writer, value.redirectData)
        writer.i("selectedPaymentMethod")
        nullableStringAdapter.j(writer, value.selectedPaymentMethod)
        writer.e()
    }

    override fun toString(): String {
        // 46 is the exact length of "GeneratedJsonAdapter(RemotePaymentProcessData)": 21 + 24 + 1.
        return buildString(46) {
            append("GeneratedJsonAdapter(").append("RemotePaymentProcessData").append(')') }
    }
}
