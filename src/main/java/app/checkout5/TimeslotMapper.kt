/*
 * Converts an optional remote timeslot into a TimeSlotBooking, or returns null when there is none.
 * Start and end times are parsed with the ISO formatter, the fee goes through Price.fromCents, and
 * the service type comes from the caller's string.
 */
package app.checkout5

import app.address.text.Price
import app.checkout.model.CheckoutData
import app.mappers.DateTimeParser
import app.mappers.ServiceTypeMapper
import app.market.DeliveryMode
import de.mineto.app.repository.shop.checkout.remote.model.RemoteCheckoutTimeslot
import java.time.ZonedDateTime

class TimeslotMapper(private val serviceTypeMapper: ServiceTypeMapper) {

    fun toTimeslot(serviceType: String, timeslot: RemoteCheckoutTimeslot?): CheckoutData.TimeSlotBooking? {
        return timeslot?.let {
            // TimeSlot takes positional arguments with the end time first and the start time last,
            // so this order must match its constructor.
            CheckoutData.TimeSlotBooking(
                timeSlot = CheckoutData.TimeSlotBooking.TimeSlot(
                    it.endTime.parseDateTime(),
                    it.id,
                    Price.fromCents(it.serviceFee),
                    serviceType.toServiceType(),
                    it.startTime.parseDateTime()
                )
            )

        }
    }

    /**
     * Nothing here catches parse errors, so any exception thrown by the parser ends the mapping.
     */
    private fun String.parseDateTime(): ZonedDateTime =
        DateTimeParser.parseDateTimeWithFormat(this, DateTimeParser.isoDateTimeFormatter())

    private fun String.toServiceType(): DeliveryMode = serviceTypeMapper.toServiceType(this)
}
