package de.mineto.app.repository.shop.checkout.remote

import rd.h_2
import rd.m_2
import rd.r_2
import rd.u_2
import rd.y_2
import sd.b_2

class CreateOrderPostBodyJsonAdapter(moshi: u_2) : h_2<CreateOrderPostBody>() {

    /**
     * Branch numbers in c follow the position of each name here, so 0 is basketId and 8 is
     * orderId; reorder both together. The JSON keys timeslotId and additionalMessage differ from
     * the property names timeSlotId and userMessage.
     */
    private val options: m_2.a_2 = m_2.a_2.a(
        "basketId", "basketVersion", "serviceTypes", "marketId", "timeslotId",
        "phoneNumber", "usePayback", "additionalMessage", "orderId"
    )

    private val stringAdapter: h_2<String> = moshi.f(String::class.java, emptySet<Annotation>(), "basketId")
    private val intAdapter: h_2<Int> = moshi.f(Int::class.java, emptySet<Annotation>(), "basketVersion")
    private val listOfStringAdapter: h_2<List<String>> = moshi.f(
        y_2.j(List::class.java, String::class.java),
        emptySet<Annotation>(), "serviceType"
    )
    private val nullableStringAdapter: h_2<String?> = moshi.f(String::class.java, emptySet<Annotation>(), "phoneNumber")
    private val booleanAdapter: h_2<Boolean> = moshi.f(Boolean::class.java, emptySet<Annotation>(), "usePayback")

    override fun c(reader: m_2): CreateOrderPostBody {
        reader.b()
        var basketId: String? = null
        var basketVersion: Int? = null
        var serviceTypes: List<String>? = null
        var marketId: String? = null
        var timeSlotId: String? = null
        var phoneNumber: String? = null
        var usePayback: Boolean? = null
        var userMessage: String? = null
        var orderId: String? = null
        while (reader.g()) {
            when (reader.v(this.options)) {
                -1 -> {
                    reader.H()
                    reader.J()
                }

                // A required key present with a JSON null throws here, while a key that never
                // appears is caught by the checks after the loop. A repeated key overwrites the
                // earlier value.
                0 ->
                    basketId = this.stringAdapter.c(reader)
                        ?: throw b_2.w(
                            "basketId", "basketId",
                            reader
                        )

                1 ->
                    basketVersion = this.intAdapter.c(reader)
                        ?: throw b_2.w(
                            "basketVersion", "basketVersion",
                            reader
                        )

                2 ->
                    serviceTypes = this.listOfStringAdapter.c(reader)
                        ?: throw b_2.w(
                            "serviceType", "serviceTypes",
                            reader
                        )

                3 ->
                    marketId = this.stringAdapter.c(reader)
                        ?: throw b_2.w(
                            "marketId", "marketId",
                            reader
                        )

                // The key is read as timeslotId with a lower-case s and written the same way,
                // though the property is timeSlotId.
                4 ->
                    timeSlotId = this.stringAdapter.c(reader)
                        ?: throw b_2.w(
                            "timeSlotId", "timeslotId",
                            reader
                        )

                // Optional: a null value or an absent key leaves phoneNumber null, and no check
                // follows the loop.
                5 -> phoneNumber = this.nullableStringAdapter.c(reader)

                6 ->
                    usePayback = this.booleanAdapter.c(reader)
                        ?: throw b_2.w(
                            "usePayback", "usePayback",
                            reader
                        )

                7 -> userMessage = this.nullableStringAdapter.c(reader)

                8 -> orderId = this.nullableStringAdapter.c(reader)
            }
        }
        reader.d()
        // Only the six non-null fields are checked here; phoneNumber, userMessage and orderId may
        // stay null.
        if (basketId == null) {
            throw b_2.o(
                "basketId",
                "basketId", reader
            )
        }
        if (basketVersion == null) {
            throw b_2.o(
                "basketVersion",
                "basketVersion", reader
            )
        }
        if (serviceTypes == null) {
            throw b_2.o(
                "serviceType",
                "serviceTypes", reader
            )
        }
        if (marketId == null) {
            throw b_2.o(
                "marketId", "marketId",
                reader
            )
        }
        if (timeSlotId == null) {
            throw b_2.o(
                "timeSlotId",
                "timeslotId", reader
            )
        }
        if (usePayback == null) {
            throw b_2.o(
                "usePayback",
                "usePayback", reader
            )
        }
        return CreateOrderPostBody(
            basketId,
            basketVersion,
            serviceTypes,
            marketId,
            timeSlotId,
            phoneNumber,
            usePayback,
            userMessage,
            orderId
        )
    }

    /**
     * Every key is named for every body, including the optional ones. The spellings must match
     * those in options so a written body reads back.
     */
    override fun j(writer: r_2, value: CreateOrderPostBody?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.b()
        writer.i("basketId")
        this.stringAdapter.j(writer, value.basketId)
        writer.i("basketVersion")
        this.intAdapter.j(writer, value.basketVersion)
        writer.i("serviceTypes")
        this.listOfStringAdapter.j(writer, value.serviceTypes)
        writer.i("marketId")
        this.stringAdapter.j(writer, value.marketId)
        writer.i("timeslotId")
        this.stringAdapter.j(writer, value.timeSlotId)
        writer.i("phoneNumber")
        this.nullableStringAdapter.j(writer, value.phoneNumber)
        writer.i("usePayback")
        this.booleanAdapter.j(writer, value.usePayback)
        writer.i("additionalMessage")
        this.nullableStringAdapter.j(writer, value.userMessage)
        writer.i("orderId")
        this.nullableStringAdapter.j(writer, value.orderId)
        writer.e()
    }

    override fun toString(): String {
        // Capacity 41 is the exact length: 21 for "GeneratedJsonAdapter(", 19 for the class name
        // and 1 for ')'.
        return StringBuilder(41).append("GeneratedJsonAdapter(").append("CreateOrderPostBody")
            .append(')')
            .toString()
    }
}
