package app.timeslot.labels

import android.content.Context
import resources.StringResources
import app.model.BookingLabels
import app.model.DualProvider
import app.model.ExpiredLabels

class TimeSlotLabelProvider(private val context: Context) :
    DualProvider<ExpiredLabels, BookingLabels> {
    /**
     * Getters, not stored values: every access re-reads the strings from the context and builds a
     * new labels object.
     */
    override val primary
        get() = ExpiredLabels(
            text = context.getString(app.res.R.string.time_slot_expired_text),
            button = context.getString(app.res.R.string.time_slot_new_slot_button),
        )

    override val secondary
        get() = BookingLabels(
            success = context.getString(app.res.R.string.time_slot_success_text),
            fail = context.getString(app.res.R.string.time_slot_failure_text),
        )

}
