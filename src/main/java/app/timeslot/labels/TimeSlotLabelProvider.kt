/*
 * Builds expired and booking label pairs from Android string resources for time-slot messages,
 * exposed as the primary and secondary labels of a dual provider.
 */
package app.timeslot.labels

import android.content.Context
import app.model.BookingLabels
import app.model.DualProvider
import app.model.ExpiredLabels

class TimeSlotLabelProvider(private val context: Context) : DualProvider {
    /**
     * Each access rebuilds the labels from resources, so nothing is cached.
     */
    override val primary: ExpiredLabels
        get() = ExpiredLabels(
            title = context.getString(app.res.R.string.time_slot_expired_text),
            message = context.getString(app.res.R.string.time_slot_new_slot_button),
        )

    /**
     * Success text becomes the title and failure text becomes the message.
     */
    override val secondary: BookingLabels
        get() = BookingLabels(
            title = context.getString(app.res.R.string.time_slot_success_text),
            message = context.getString(app.res.R.string.time_slot_failure_text),
        )

}
