package de.mineto.app.data.citrus.model

import sa.h_2
import sa.m_2
import sa.q_2
import sa.t_2
import sa.x_2
import app.json2.b_2

internal class RemoteCitrusAdvertisementBodyJsonAdapter(moshi: t_2) :
        h_2<RemoteCitrusAdvertisementBody>() {

    private val options: m_2.b_2 = m_2.b_2.a("seenProducts")

    private val listOfRemoteCitrusAdvertisementProductInfoAdapter:
            h_2<List<RemoteCitrusAdvertisementProductInfo>> =
        moshi.f(
            x_2.j(
                List::class.java, RemoteCitrusAdvertisementProductInfo::class.java
            ),
            emptySet(), "seenProducts"
        )

    override fun toString(): String = "GeneratedJsonAdapter(RemoteCitrusAdvertisementBody)"

    /**
     * A null value throws instead of writing JSON null.
     */
    override fun j(writer: q_2, value_: RemoteCitrusAdvertisementBody?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.i()
        writer.D1("seenProducts")
        listOfRemoteCitrusAdvertisementProductInfoAdapter.j(writer, value_.seenProducts)
        writer.q1()
    }

    override fun c(reader: m_2): RemoteCitrusAdvertisementBody {
        var seenProducts: List<RemoteCitrusAdvertisementProductInfo>? = null
        reader.f()
        while (reader.G()) {
            when (reader.O1(options)) {
                // A repeated key overwrites the earlier value, and an explicit null throws at
                // once.
                0 ->
                    seenProducts =
                        listOfRemoteCitrusAdvertisementProductInfoAdapter.c(
                            reader
                        ) ?: throw b_2.w(
                            "seenProducts", "seenProducts", reader
                        )
                -1 -> {
                    reader.S1()
                    reader.T1()
                }
            }
        }
        reader.k()
        // A missing key fails only here, after the whole object has been read. An empty list is
        // accepted.
        return RemoteCitrusAdvertisementBody(
            seenProducts = seenProducts ?: throw b_2.o("seenProducts", "seenProducts", reader)
        )
    }
}
