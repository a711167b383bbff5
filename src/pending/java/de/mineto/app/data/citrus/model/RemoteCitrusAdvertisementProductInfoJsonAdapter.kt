package de.mineto.app.data.citrus.model

import sa.h_2
import sa.m_2
import sa.q_2
import sa.t_2
import app.json2.b_2

internal class RemoteCitrusAdvertisementProductInfoJsonAdapter(moshi: t_2) :
        h_2<RemoteCitrusAdvertisementProductInfo>() {

    /**
     * These names must keep the same order as the when branches below: 0 is productId and 1 is
     * advertisement.
     */
    private val options: m_2.b_2 = m_2.b_2.a("productId", "advertisement")

    private val stringAdapter: h_2<String> =
        moshi.f(String::class.java, emptySet(), "productId")

    /**
     * Nested advertisements are read and written through the adapter resolved for
     * RemoteCitrusAdvertisement.
     */
    private val remoteCitrusAdvertisementAdapter: h_2<RemoteCitrusAdvertisement> =
        moshi.f(
            RemoteCitrusAdvertisement::class.java, emptySet(),
            "advertisement"
        )

    override fun toString(): String = "GeneratedJsonAdapter(RemoteCitrusAdvertisementProductInfo)"

    /**
     * Null input throws. productId is always written before advertisement.
     */
    override fun j(writer: q_2, value_: RemoteCitrusAdvertisementProductInfo?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.i()
        writer.D1("productId")
        stringAdapter.j(writer, value_.productId)
        writer.D1("advertisement")
        remoteCitrusAdvertisementAdapter.j(writer, value_.advertisement)
        writer.q1()
    }

    override fun c(reader: m_2): RemoteCitrusAdvertisementProductInfo {
        var productId: String? = null
        var advertisement: RemoteCitrusAdvertisement? = null
        reader.f()
        while (reader.G()) {
            when (reader.O1(options)) {
                0 ->
                    productId =
                        stringAdapter.c(reader)
                            ?: throw b_2.w("productId", "productId", reader)
                1 ->
                    advertisement =
                        remoteCitrusAdvertisementAdapter.c(
                            reader
                        ) ?: throw b_2.w(
                            "advertisement", "advertisement", reader
                        )
                -1 -> {
                    reader.S1()
                    reader.T1()
                }
            }
        }
        reader.k()
        // Missing fields surface here, after the object has been consumed, and productId is
        // checked before advertisement.
        return RemoteCitrusAdvertisementProductInfo(
            productId = productId ?: throw b_2.o("productId", "productId", reader),
            advertisement =
                advertisement
                    ?: throw b_2.o(
                        "advertisement", "advertisement", reader
                    )
        )
    }
}
