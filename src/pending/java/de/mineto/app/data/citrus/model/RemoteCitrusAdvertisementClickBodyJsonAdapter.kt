package de.mineto.app.data.citrus.model

import sa.h_2
import sa.m_2
import sa.q_2
import sa.t_2
import app.json2.b_2

internal class RemoteCitrusAdvertisementClickBodyJsonAdapter(moshi: t_2) :
        h_2<RemoteCitrusAdvertisementClickBody>() {

    private val options: m_2.b_2 = m_2.b_2.a("adId")

    private val stringAdapter: h_2<String> =
        moshi.f(String::class.java, emptySet(), "adId")

    override fun toString(): String = "GeneratedJsonAdapter(RemoteCitrusAdvertisementClickBody)"

    /**
     * Null throws, so callers that need null output must wrap the adapter.
     */
    override fun j(writer: q_2, value_: RemoteCitrusAdvertisementClickBody?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.i()
        writer.D1("adId")
        stringAdapter.j(writer, value_.adId)
        writer.q1()
    }

    override fun c(reader: m_2): RemoteCitrusAdvertisementClickBody {
        var adId: String? = null
        reader.f()
        while (reader.G()) {
            when (reader.O1(options)) {
                // A later duplicate of adId replaces the earlier one, and a JSON null for adId
                // throws.
                0 -> adId =
                    stringAdapter.c(reader) ?: throw b_2.w("adId", "adId", reader)
                -1 -> {
                    reader.S1()
                    reader.T1()
                }
            }
        }
        reader.k()
        // A missing adId is detected only after the whole object has been read.
        return RemoteCitrusAdvertisementClickBody(
            adId = adId ?: throw b_2.o("adId", "adId", reader)
        )
    }
}
