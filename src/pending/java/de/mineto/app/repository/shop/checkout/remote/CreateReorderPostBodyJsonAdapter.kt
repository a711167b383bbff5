package de.mineto.app.repository.shop.checkout.remote

import rd.h_2
import rd.m_2
import rd.r_2
import rd.u_2
import sd.b_2

class CreateReorderPostBodyJsonAdapter(moshi: u_2) : h_2<CreateReorderPostBody>() {

    /**
     * Index 3, serviceTypes, carries a single string that becomes serviceType, not a list as in
     * CreateOrderPostBody.
     */
    private val options: m_2.a_2 = m_2.a_2.a("orderId", "marketId", "zipCode", "serviceTypes")

    private val nullableStringAdapter: h_2<String?> = moshi.f(String::class.java, emptySet<Annotation>(), "orderId")
    private val stringAdapter: h_2<String> = moshi.f(String::class.java, emptySet<Annotation>(), "marketId")

    override fun c(reader: m_2): CreateReorderPostBody {
        reader.b()
        var orderId: String? = null
        var marketId: String? = null
        var zipCode: String? = null
        var serviceTypes: String? = null
        while (reader.g()) {
            when (reader.v(this.options)) {
                -1 -> {
                    reader.H()
                    reader.J()
                }

                // orderId and zipCode are optional: a null value or an absent key leaves them
                // null.
                0 -> orderId = this.nullableStringAdapter.c(reader)

                1 ->
                    marketId = this.stringAdapter.c(reader)
                        ?: throw b_2.w(
                            "marketId", "marketId",
                            reader
                        )

                2 -> zipCode = this.nullableStringAdapter.c(reader)

                3 ->
                    serviceTypes = this.stringAdapter.c(reader)
                        ?: throw b_2.w(
                            "serviceType", "serviceTypes", reader
                        )
            }
        }
        reader.d()
        // Only marketId and serviceTypes are required. An absent key throws here, while an
        // explicit null throws inside the loop.
        if (marketId == null) {
            throw b_2.o("marketId", "marketId", reader)
        }
        if (serviceTypes == null) {
            throw b_2.o(
                "serviceType",
                "serviceTypes", reader
            )
        }
        return CreateReorderPostBody(orderId, marketId, zipCode, serviceTypes)
    }

    override fun j(writer: r_2, value: CreateReorderPostBody?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.b()
        writer.i("orderId")
        nullableStringAdapter.j(writer, value.orderId)
        writer.i("marketId")
        stringAdapter.j(writer, value.marketId)
        writer.i("zipCode")
        nullableStringAdapter.j(writer, value.zipCode)
        writer.i("serviceTypes")
        stringAdapter.j(writer, value.serviceType)
        writer.e()
    }

    override fun toString(): String {
        // Capacity 43 is 21 for "GeneratedJsonAdapter(", 21 for "CreateReorderPostBody" and 1 for
        // ')'.
        return StringBuilder(43).append("GeneratedJsonAdapter(").append("CreateReorderPostBody")
            .append(')').toString()
    }
}
