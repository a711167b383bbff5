package de.mineto.app.repository.shop.checkout.remote.model

import w9.f_2
import w9.k_2
import w9.o_2
import w9.r_2

import y9.b_2

/**
 * Reads and writes a booking whose only field is the "timeSlot" object, which must be present and
 * non-null.
 */
class RemoteCheckoutTimeSlotBookingJsonAdapter(
    moshi: r_2,
) : f_2<RemoteCheckoutTimeSlotBooking>() {
    private val options: k_2.b_2 = k_2.b_2.a("timeSlot")
    private val remoteCheckoutTimeSlotAdapter: f_2<RemoteCheckoutTimeSlot> =
        moshi.f(RemoteCheckoutTimeSlot::class.java, emptySet(), "timeSlot")

    override fun c(reader: k_2): RemoteCheckoutTimeSlotBooking {
        var timeSlot: RemoteCheckoutTimeSlot? = null
        reader.d()
        // Each numbered branch matches the name at that position in options, so the two lists must
        // change together.
        while (reader.j()) when (reader.H(options)) {
            0 -> timeSlot = remoteCheckoutTimeSlotAdapter.c(reader)
                ?: throw b_2.v(
                    "timeSlot",
                    "timeSlot",
                    reader
                )
            -1 -> {
                reader.g0()
                reader.h0()
            }
        }
        reader.f()
        // A "timeSlot" key that never appeared fails only here, after the whole object has been
        // read.
        return RemoteCheckoutTimeSlotBooking(timeSlot = timeSlot ?: throw b_2.n("timeSlot", "timeSlot", reader))
    }

    override fun j(writer: o_2, value: RemoteCheckoutTimeSlotBooking?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.e()
        writer.o("timeSlot")
        remoteCheckoutTimeSlotAdapter.j(writer, value.timeSlot)
        writer.j()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(RemoteCheckoutTimeSlotBooking)"
}
