package de.mineto.app.data.citrus.model

import sa.h_2
import sa.m_2
import sa.q_2
import sa.t_2
import app.json2.b_2

internal class RemoteCitrusAdvertisementJsonAdapter(moshi: t_2) :
        h_2<RemoteCitrusAdvertisement>() {

    private val options: m_2.b_2 = m_2.b_2.a("id", "source")

    /**
     * One String adapter serves both id and source.
     */
    private val stringAdapter: h_2<String> =
        moshi.f(String::class.java, emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(RemoteCitrusAdvertisement)"

    override fun j(writer: q_2, value_: RemoteCitrusAdvertisement?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.i()
        writer.D1("id")
        stringAdapter.j(writer, value_.id)
        writer.D1("source")
        stringAdapter.j(writer, value_.source)
        writer.q1()
    }

    override fun c(reader: m_2): RemoteCitrusAdvertisement {
        var id: String? = null
        var source: String? = null
        reader.f()
        while (reader.G()) {
            when (reader.O1(options)) {
                // Branch numbers follow the order of names in options: 0 is id and 1 is source.
                0 -> id = stringAdapter.c(reader) ?: throw b_2.w("id", "id", reader)
                1 ->
                    source =
                        stringAdapter.c(reader)
                            ?: throw b_2.w("source", "source", reader)
                -1 -> {
                    reader.S1()
                    reader.T1()
                }
            }
        }
        reader.k()
        // Both fields are required. A missing one is reported after the object is fully read, and
        // id is checked first.
        return RemoteCitrusAdvertisement(
            id = id ?: throw b_2.o("id", "id", reader),
            source = source ?: throw b_2.o("source", "source", reader)
        )
    }
}
