package de.mineto.app.repository.shop.payment.remote.model

import rd.h_2
import rd.m_2
import rd.r_2
import rd.u_2
import rd.y_2
import sd.b_2

class RemotePaymentProcessData_RemotePaymentRedirectDataJsonAdapter(moshi: u_2) :
    h_2<RemotePaymentProcessData.RemotePaymentRedirectData>() {

    /**
     * The branches 0, 1, 2 in c follow this key order; keep the two in step.
     */
    private val options: m_2.a_2 = m_2.a_2.a("bodyParameters", "method", "url")

    private val mapOfStringStringAdapter: h_2<Map<String, String>> =
            moshi.f(y_2.j(Map::class.java, String::class.java, String::class.java),
            emptySet(), "bodyParameters")

    /**
     * This one String adapter is reused for both method and url.
     */
    private val stringAdapter: h_2<String> =
            moshi.f(String::class.java, emptySet(), "method")

    /**
     * All three keys are required: a null value throws inside the loop, and a missing key throws
     * after it.
     */
    override fun c(reader: m_2): RemotePaymentProcessData.RemotePaymentRedirectData {
        reader.b()
        var bodyParameters: Map<String, String>? = null
        var method: String? = null
        var url: String? = null

        while (reader.g()) {
            when (reader.v(options)) {
                0 -> bodyParameters = mapOfStringStringAdapter.c(reader)
                        ?: throw b_2.w("bodyParameters", "bodyParameters", reader)
                1 -> method = stringAdapter.c(reader) ?: throw b_2.w("method",
                        "method", reader)
                2 -> url = stringAdapter.c(reader) ?: throw b_2.w("url", "url",
                        reader)
                -1 -> {
                    // Unmatched keys are skipped along with their values, so unknown fields are
                    // tolerated.
                    reader.H()
                    reader.J()
                }
            }
        }
        reader.d()

        return RemotePaymentProcessData.RemotePaymentRedirectData(
                bodyParameters = bodyParameters ?: throw b_2.o("bodyParameters",
                        "bodyParameters", reader),
                method = method ?: throw b_2.o("method", "method", reader),
                url = url ?: throw b_2.o("url", "url", reader))
    }

    override fun j(writer: r_2, value: RemotePaymentProcessData.RemotePaymentRedirectData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.i("bodyParameters")
        mapOfStringStringAdapter.j(writer, value.bodyParameters)
        writer.i("method")
        stringAdapter.j(writer, value.method)
        writer.i("url")
        stringAdapter.j(writer, value.url)
        writer.e()
    }

    override fun toString(): String {
        // 72 is 21 for the prefix, 50 for the nested class name and 1 for the closing parenthesis.
        return buildString(72) {
            append("GeneratedJsonAdapter(").append("RemotePaymentProcessData.RemotePaymentRedirectData")
                .append(')') }
    }
}
